/*
 * Collects the planner's `nullableFlagFlow` with index 2. The `!!` throws `NullPointerException`
 * if that flow is null when invoked.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

inline class ObserveSheetFlowNullableFlag(private val sheet: LogItemBottomSheet) {
    suspend operator fun invoke() {
        sheet.plannerViewModel.nullableFlagFlow!!
            .collect(FilteredFlowCollector(LogItemFlowCollector(sheet, 2), sheet, 2))
    }
}
