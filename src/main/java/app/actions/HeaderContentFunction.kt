/*
 * Returns a composable lambda that renders MealMacrosSummary with the header data, four paddings,
 * enabled flag and three callbacks forwarded unchanged. Calling this function only builds the
 * lambda; MealMacrosSummary runs when the lambda is composed.
 */
package app.actions

import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

fun HeaderContentFunction(
    headerData: MealHeaderData,
    paddingStart: Float,
    paddingEnd: Float,
    paddingTop: Float,
    paddingBottom: Float,
    enabled: Boolean,
    onShowCookingModeAlert: () -> Unit,
    onThreeDotsClick: (MealCardClickType) -> Unit,
    onLongPress: (MealItem, SwipeToDismissBoxState, Boolean) -> Unit,
    changedFlags: Int
): @Composable () -> Unit {
    return { MealMacrosSummary(headerData, paddingStart, paddingEnd, paddingTop, paddingBottom, enabled, onShowCookingModeAlert, onThreeDotsClick, onLongPress) }
}
