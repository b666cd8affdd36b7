package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the plan state of the builder view model, derived for this
 * fragment, while the view lifecycle is at least [Lifecycle.State.STARTED].
 */
class PlanFlowCollector(private val planViewModel: MealPlanBuilderDayFragment) {
    suspend fun collectFlow(value: CoroutineScope) {

        val mealPlanBuilderStateFlow = planViewModel.builderViewModel.planState
            // Case 1 derives the plan state flow, and collector case 2 receives the scope passed
            // in.
            DerivedFlow(mealPlanBuilderStateFlow, planViewModel, 1)
                .flowWithLifecycle(planViewModel.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(PlanBuilderCollector(value, planViewModel,  2))

    }
}
