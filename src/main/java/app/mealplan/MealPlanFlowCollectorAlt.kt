package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment

/**
 * Collects the builder state flow of [MealPlanBuilderFragment] while its view
 * lifecycle is at least [Lifecycle.State.STARTED].
 */
class MealPlanFlowCollectorAlt(private val fragment: MealPlanBuilderFragment) {
    suspend fun collectFlow() {
        // Collection stops below STARTED and restarts on return. Collector case 8 handles the
        // builder state.
        val mealPlanBuilderStateFlow = fragment.getMealPlanViewModel().builderState
        mealPlanBuilderStateFlow
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(MealPlanBuilderCollector(fragment,  8))
    }
}
