/*
 * Collects the log view model's `itemsFlow` with index 1, so values pass only while the planner's
 * active source equals the sheet's source.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

inline class ObserveSheetFlowItems(private val sheet: LogItemBottomSheet) {
    suspend operator fun invoke() {
        sheet.logViewModel.itemsFlow
            .collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 1), sheet, 1))
    }
}
