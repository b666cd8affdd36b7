/*
 * Draws one quick item as a plan row through drawMealItem. It shows the item's calories in kJ or
 * kcal according to the user's metric preferences and keeps a local eaten flag, which flips at
 * once when the row's check callback fires, before onEatChange is told.
 */
package app.plan2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.math.roundToInt
import app.utils.AppUtils

object QuickItemRows {

    @Composable
    fun showQuickItem(
        quickItemImmutable: QuickItem,
        showTopDivider: Boolean,
        notEditableDataItem: Boolean,
        user: User,
        onEatChange: (QuickItem) -> Unit,
    ) {
        // Keyed on the item's isEaten, so the local flag resets whenever a new value arrives from
        // the item.
        var isEaten by remember(quickItemImmutable.isEaten) { mutableStateOf(quickItemImmutable.isEaten) }
        val metricPrefs = user.preferences?.metricPreferences
        // roundToInt rounds half up, so 100.5 kcal shows as 101, and a NaN calorie value throws
        // IllegalArgumentException.
        val caloriesValue =
            if (metricPrefs?.isKj == true) {
                AppUtils.kcalToKj(quickItemImmutable.calories).roundToInt()
            } else {
                quickItemImmutable.calories.roundToInt()
            }
        // A null preferences object falls back to "kcal", as in PlannerFoodItemKt.
        val kcalSuffix = "$caloriesValue ${user.preferences?.kcalLabel ?: "kcal"}"
        // The shared plan row (PlannerFoodItemKt.drawMealItem); its tap callback gets the new
        // checked state, so the quick item itself is what onEatChange receives.
        drawMealItem(
            quickItemImmutable,
            DrawableIcon(R.drawable.ic_route),
            null,
            null,
            kcalSuffix,
            quickItemImmutable.name,
            showTopDivider,
            notEditableDataItem,
            isEaten,
            28.dp,
            null,
            false,
            {},
            { _: Boolean ->
                isEaten = !isEaten
                // The callback ignores the Boolean it receives and toggles from the local state
                // instead.
                onEatChange(quickItemImmutable)
            },
        )
    }
}
