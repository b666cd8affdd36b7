package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the record state of the builder view model, derived for this
 * fragment, while the view lifecycle is at least [Lifecycle.State.STARTED].
 */
class LifecycleFlowCollector(private val planViewModel: MealPlanBuilderDayFragment) {
    suspend fun collectFlow(value: CoroutineScope) {


        // Case 0 derives the flow. Case 1 of the collector receives the scope passed in.
        DerivedFlow(planViewModel.builderViewModel.recordState, planViewModel, 0)
            .flowWithLifecycle(planViewModel.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(PlanBuilderCollector(value, planViewModel,  1))
    }
}
