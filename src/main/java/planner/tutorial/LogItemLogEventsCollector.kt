package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

/**
 * Feeds the log view model's events into the sheet.
 */
class LogItemLogEventsCollector(
    private val sheet: LogItemBottomSheet,
) {
    suspend fun run() {
        // Suspends while events keep arriving; cancelling the caller stops collection.
        sheet.logViewModel.logEvents.collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 13), sheet, 11))
    }
}
