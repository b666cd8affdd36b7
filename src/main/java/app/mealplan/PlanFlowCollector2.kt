/*
 * Forwards each registration record to the fragment while its view is at least resumed;
 * collectLatest cancels an unfinished handler call when a newer record arrives.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

class PlanFlowCollector2(private val fragment: WeekPlanFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.registrationRecordState.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).collectLatest { dailyRecord ->
            fragment.onRegistrationRecordChanged(dailyRecord)
        }
    }
}
