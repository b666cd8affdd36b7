/*
 * Runs as a popup action for one meal. If the builder has a selected meal, it updates the meal by
 * its uid, passing false in mode 0 and true in any other mode. It closes the popup in every case.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class MealActionCallback(
    val fragment: MealPlanBuilderDayFragment,
    val meal: Meal,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                if (fragment.builderViewModel.selectedMeal != null) {
                    fragment.updateMealByType(meal.uid, false)
                }
                fragment.dismissPopup()
            }
            else -> {
                if (fragment.builderViewModel.selectedMeal != null) {
                    fragment.updateMealByType(meal.uid, true)
                }
                fragment.dismissPopup()
            }
        }
    }
}
