/*
 * Wraps a meal-row click as a no-argument function: calling it first gives a light haptic tick,
 * then passes the meal item held by the lazy item's model to onMealClick.
 */
package app.plan2

import app.healthconnect.HapticType
import app.healthconnect.VibrationHelper
import app.plan.banner.PlanLazyMealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

class HapticMealClickAction(
    private val haptic: VibrationHelper,
    private val onMealClick: (MealItem) -> Unit,
    private val lazyMealItem: PlanLazyMealItem,
    private val branch: Int
) : Function0<Unit> {
    override fun invoke() {
        // Branch 0, 1 and any other value all run the same vibrate-then-callback steps, so branch
        // does not change behavior.
        when (branch) {
            0 -> {
                haptic.vibrate(HapticType.Light)
                val mealItem = lazyMealItem.model.mealItem
                onMealClick(mealItem)
            }

            1 -> {
                haptic.vibrate(HapticType.Light)
                val mealItem = lazyMealItem.model.mealItem
                onMealClick(mealItem)
            }

            else -> {
                haptic.vibrate(HapticType.Light)
                val mealItem = lazyMealItem.model.mealItem
                onMealClick(mealItem)
            }
        }
    }
}
