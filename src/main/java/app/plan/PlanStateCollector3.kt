/*
 * Sends each plan UI state value from the fragment's view model to a PlanStateCollector2 built
 * with 1.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

class PlanStateCollector3(private val fragment: PlanFragment) {
    suspend fun collectPlanState() {
        val planViewModel = fragment.planViewModel
        planViewModel.uiState.collect(PlanStateCollector2(fragment, 1))
    }
}
