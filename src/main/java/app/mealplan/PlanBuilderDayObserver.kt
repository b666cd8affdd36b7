/*
 * Collects the fragment's progressScaleState into a MealPlanBuilderCollector built with the
 * fragment and 3.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment

internal class PlanBuilderDayObserver(
    private val fragment: MealPlanBuilderFragment,
) {
    suspend fun observe() {
        fragment.viewModel.progressScaleState.collect(
            MealPlanBuilderCollector(
            fragment,
            3
        ))
    }
}
