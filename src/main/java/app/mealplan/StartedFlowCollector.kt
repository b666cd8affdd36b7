/*
 * Collects the builder's step flow while the fragment's view is at least STARTED, feeding a
 * MealPlanBuilderCollector built with the calling scope, the fragment and 2.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.CoroutineScope

class StartedFlowCollector(
    private val fragment: MealPlanBuilderFragment
) {
    suspend fun CoroutineScope.invoke() {
        fragment.builderViewModel.stepFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect(MealPlanBuilderCollector(this, fragment, 2))
    }

}
