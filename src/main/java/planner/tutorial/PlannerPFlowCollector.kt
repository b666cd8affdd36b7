/*
 * Collects criteriaCardClicked from the sheet's log view model and hands each value to
 * LogItemFlowHandler kind 10, suspending until the flow completes or the coroutine is cancelled.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.CoroutineScope

class PlannerPFlowCollector(
    private val sheet: LogItemBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheet.logViewModel.criteriaCardClicked.collect(
            LogItemFlowHandler(sheet, 10)
        )
    }
}
