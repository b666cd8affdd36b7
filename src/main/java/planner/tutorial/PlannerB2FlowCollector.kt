/*
 * Collects shouldGoNextLogFragmentPage from the sheet's main view model and hands each value to
 * LogItemFlowHandler kind 9, suspending until the flow completes or the coroutine is cancelled.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.CoroutineScope

class PlannerB2FlowCollector(
    private val sheet: LogItemBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheet.mainViewModel.shouldGoNextLogFragmentPage.collect(
            LogItemFlowHandler(sheet, 9)
        )
    }
}
