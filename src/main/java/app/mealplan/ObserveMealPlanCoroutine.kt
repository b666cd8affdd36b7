/*
 * Collects the fragment view model's lastUpdateTime flow with a WeekPlanCollector built with 0,
 * suspending while the collection runs.
 */
package app.mealplan

class ObserveMealPlanCoroutine(private val fragment: WeekPlanFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.lastUpdateTime.collect(WeekPlanCollector(fragment, 0))
    }
}
