/*
 * Collects isLogViewPagerEnabled from the sheet's log view model through LogItemFlowCollector kind
 * 6, which wraps LogItemFlowHandler kind 6, and suspends until the flow completes or the coroutine
 * is cancelled.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.CoroutineScope

class PlannerXFlowCollector(
    private val sheet: LogItemBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheet.logViewModel.isLogViewPagerEnabled.collect(
            LogItemFlowCollector(
                LogItemFlowHandler(sheet, 6),
                sheet,
                6
            )
        )
    }
}
