/*
 * Collects the plan view model's state only while the fragment's view is at least started, passing
 * each state to a DayFragmentCollector.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class FlowLifecycleCollector(private val fragment: MealPlanBuilderDayFragment) {
    suspend fun collectPlanState() {
        fragment.planViewModel.stateFlow
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(DayFragmentCollector(DayFragmentCallback(fragment, 6), fragment, 5))
    }
}
