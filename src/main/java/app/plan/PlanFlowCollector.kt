/*
 * Collects the view model's planFlow into a CountdownTimer built with the fragment and 3, and
 * pauses whenever the fragment's view lifecycle drops below STARTED.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

internal class PlanFlowCollector(val fragment: PlanFragment) {

    suspend operator fun invoke() {
        fragment.planViewModel.planFlow
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(CountdownTimer(fragment,3))
    }
}
