/*
 * Collects the plan view model's share events only while the fragment's view lifecycle is at least
 * STARTED, passing each value to a ShareSheetCollector bound to this scope.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.CollectShareEventsTask(planFragment: PlanFragment) {
    val d = planFragment
    val currentCoroutineScope = this
    d.planViewModel
        .shareEvents
        .flowWithLifecycle(
            d.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).collect(ShareSheetCollector(planFragment, currentCoroutineScope))
}
