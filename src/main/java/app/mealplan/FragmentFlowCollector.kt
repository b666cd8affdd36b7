package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

/**
 * this function does contains the flow collection from viewModel,
 * and the job will be cancelled when the lifecycle is stopped automatically (no need of manually cancel it)
 * Collects only while the view lifecycle is at least STARTED (cancelled on STOPPED).
 */
class FragmentFlowCollector(private val planViewModel: MealPlanBuilderDayFragment) {
    suspend fun collectFlow() {

        // Each update passes through the matcher collector (case 2) before PlanBuilderCollector
        // case 3; no scope is passed.
        planViewModel.builderViewModel.recordUpdates
            .flowWithLifecycle(planViewModel.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(RecordMatchCollector(PlanBuilderCollector(planViewModel, 3),planViewModel,  2))
    }
}
