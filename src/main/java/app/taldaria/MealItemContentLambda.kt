/*
 * Captures a meal item, user, enabled flag, time bounds and weight. When invoked in composition,
 * it renders showMealItem with them, passing minTime, maxTime, startTimeMillis and endTimeMillis
 * in that order.
 */
package app.taldaria

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

private class MealItemContentLambda(
    private val mealItem: MealItem,
    private val user: User,
    private val isEnabled: Boolean,
    private val minTime: Long,
    private val maxTime: Long,
    private val startTimeMillis: Long,
    private val endTimeMillis: Long,
    private val weight: Float,
    private val changed: Int,
    private val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        showMealItem(mealItem, user, isEnabled, minTime, maxTime, startTimeMillis, endTimeMillis, weight)
    }
}
