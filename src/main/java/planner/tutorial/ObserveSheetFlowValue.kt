/*
 * Collects the planner's `valueFlow` until it completes or is cancelled, filtering by index 5 and
 * passing matches on to `LogItemFlowCollector`.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

inline class ObserveSheetFlowValue(private val sheet: LogItemBottomSheet) {
    suspend operator fun invoke() {
        sheet.plannerViewModel.valueFlow
            .collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 5), sheet, 5))
    }
}
