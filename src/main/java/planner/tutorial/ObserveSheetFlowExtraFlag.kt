/*
 * Collects the planner's `extraFlagFlow` until it completes or is cancelled, filtering by index 4
 * and passing matches on to `LogItemFlowCollector`.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

inline class ObserveSheetFlowExtraFlag(private val sheet: LogItemBottomSheet) {
    suspend operator fun invoke() {
        sheet.plannerViewModel.extraFlagFlow
            .collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 4), sheet, 4))
    }
}
