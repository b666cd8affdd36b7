/*
 * Collects isLogFragmentBarEnabled from the sheet's log view model through LogItemFlowCollector
 * kind 7, which wraps LogItemFlowHandler kind 7, and suspends until the flow completes or the
 * coroutine is cancelled.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.CoroutineScope

class PlannerYFlowCollector(
    private val sheet: LogItemBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheet.logViewModel.isLogFragmentBarEnabled.collect(
            LogItemFlowCollector(
                LogItemFlowHandler(sheet, 7),
                sheet,
                7
            )
        )
    }
}
