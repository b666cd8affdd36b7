package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

/**
 * Feeds the planner view model's updates into the sheet.
 */
class LogItemPlannerUpdatesCollector(
    private val sheet: LogItemBottomSheet,
) {
    suspend fun run() {
        // Suspends for as long as updates keep coming; cancel the caller to stop.
        sheet.plannerViewModel.plannerUpdates.collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 11), sheet, 9))
    }
}
