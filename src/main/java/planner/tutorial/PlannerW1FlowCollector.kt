/*
 * Collects isNewExercisesEnabled from the sheet's planner view model through LogItemFlowCollector
 * kind 8, which wraps LogItemFlowHandler kind 8, and suspends until the flow completes or the
 * coroutine is cancelled.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.CoroutineScope

class PlannerW1FlowCollector(
    private val sheet: LogItemBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheet.plannerViewModel.isNewExercisesEnabled.collect(
            LogItemFlowCollector(
                LogItemFlowHandler(sheet, 8),
                sheet,
                8
            )
        )
    }
}
