/*
 * Sends each visibility state value from the fragment's view model to a PlanStateCollector2 built
 * with 2.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

class PlanVisibilityCollector(private val fragment: PlanFragment) {
    suspend fun collectVisibility() {
        val flow = fragment.planViewModel.visibilityState
        flow.collect(PlanStateCollector2(fragment, 2))
    }
}
