/*
 * Pastes a single meal into the plan through PlanViewModel. `kind` decides whether it replaces the
 * current meal.
 */
package app.actions

import analytics.EventLogger
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class MealPasteAction(
    private val planViewModel: PlanViewModel,
    private val meal: Meal,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val planViewModel = planViewModel
        // The meal is wrapped into a one-element collection because `pasteMeals` takes a list of
        // meals.
        val meals = arrayOf(meal)
        when (kind) {
            // Kind 0 pastes the meal, any other kind pastes it and replaces the current one
            0 -> planViewModel.pasteMeals(meals.toList(), false)
            else -> {
                // The analytics event is logged only in the replace branch, before the paste
                // happens.
                EventLogger.log(planViewModel.analytics.tracker(), "pasteAndReplaceMeal")
                planViewModel.pasteMeals(meals.toList(), true)
            }
        }
    }
}
