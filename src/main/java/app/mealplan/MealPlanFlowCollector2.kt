package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment

/**
 * Collects the plan updates flow of [MealPlanBuilderFragment] while its view
 * lifecycle is at least [Lifecycle.State.STARTED].
 */
class MealPlanFlowCollector2(private val fragment: MealPlanBuilderFragment) {
    suspend fun collectFlow() {
        // Upstream is cancelled below STARTED and restarted on return; this call suspends until
        // the view is destroyed.
        fragment.getMealPlanViewModel().planUpdates
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(MealPlanBuilderCollector(fragment,  7))
    }
}
