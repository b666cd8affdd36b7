/*
 * Calls refreshPlan each time refreshEvents becomes true, and collects only while the fragment's
 * view is at least STARTED. Repeated equal values are dropped, so consecutive trues refresh once.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

internal suspend fun PlanFragmentCollector(fragment: PlanFragment) {
    fragment.getPlanViewModel().refreshEvents
        .distinctUntilChangedBy { it }
        .filter { it }
        .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect {
            fragment.refreshPlan()
        }
}
