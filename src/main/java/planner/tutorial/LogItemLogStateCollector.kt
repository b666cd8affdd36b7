package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

/**
 * Feeds the log view model's state into the sheet.
 */
class LogItemLogStateCollector(
    private val sheet: LogItemBottomSheet,
) {
    suspend fun run() {
        // Runs until the flow ends or this coroutine is cancelled.
        sheet.logViewModel.logState.collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 12), sheet, 10))
    }
}
