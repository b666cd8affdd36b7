/*
 * Suspends until the fragment's view model has loaded its calendar weeks.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment

suspend fun MealPlanBuilderSelectedRangeDaysFragment.awaitSetupCompletion() {
    viewModel.loadCalendarWeeks()
}
