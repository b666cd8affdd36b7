package planner.tutorial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.plan.ScopedFlow
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

/**
 * Collects the log view model's outgoing flow while the sheet's view is at least started.
 */
class LogItemLifecycleFlowCollector(
    private val sheet: LogItemBottomSheet,
) {
    suspend fun run() {
        val outgoing = sheet.logViewModel.outgoing
        // Collection stops when the view drops below STARTED and starts again on return, so the
        // flow is subscribed afresh each time.
        ScopedFlow(outgoing, sheet, 4)
            .flowWithLifecycle(sheet.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(LogItemFlowCollector(sheet, 14))
    }
}
