package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the pending record flow while the fragment's view is at least started.
 */
class LifecycleFlowCollectJob(
    private val fragment: MealPlanBuilderFragment,
) {
    /**
     * Collection stops when the view drops below STARTED and restarts when it comes back. run
     * returns once the view lifecycle is destroyed.
     */
    suspend fun run(scope: CoroutineScope) {
        fragment.viewModel.pendingRecordFlow.flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED,
                ).collect(MealPlanBuilderCollector(fragment, 5))
    }
}
