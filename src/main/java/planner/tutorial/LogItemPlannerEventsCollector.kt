package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

/**
 * Feeds the planner view model's events into the sheet.
 */
class LogItemPlannerEventsCollector(
    private val sheet: LogItemBottomSheet,
) {
    suspend fun run() {
        // Suspends while planner events flow in; cancel the calling coroutine to stop.
        sheet.plannerViewModel.plannerEvents.collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 15), sheet, 13))
    }
}
