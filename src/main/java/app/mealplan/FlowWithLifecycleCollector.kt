package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

/**
 * Colecciona [MealPlanBuilderDayViewModel.weekState] solo mientras la vista del fragmento está al menos en STARTED.
 */
internal class FlowWithLifecycleCollector(private val fragment: MealPlanBuilderDayFragment) {

    /**
     * Collection of the upstream flow stops when the view drops below STARTED and restarts on
     * return.
     */
    suspend fun collectWeekState() {
        fragment.builderViewModel.weekState
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(FlowCollectorAction(fragment, 0))
    }
}
