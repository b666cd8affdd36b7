/*
 * Collects the planner's `flagFlow` until it completes or is cancelled, filtering by index 3 and
 * passing matches on to `LogItemFlowCollector`.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

inline class ObserveSheetFlowFlag(private val sheet: LogItemBottomSheet) {
    suspend operator fun invoke() {
        sheet.plannerViewModel.flagFlow
            .collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 3), sheet, 3))
    }
}
