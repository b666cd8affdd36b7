/*
 * Collects the search view model's eventFlow only while the sheet is at least STARTED, and routes
 * each event through LogItemFlowCollector kind 0, which wraps LogItemFlowHandler kind 0.
 */
package planner.tutorial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.database.tab.DatabaseIngredientsViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.CoroutineScope

class PlannerLifecycleFlowCollector(
    private val sheet: LogItemBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if searchViewModel holds any other view model type.
        val vm  = sheet.searchViewModel.value as DatabaseIngredientsViewModel
        val flow = vm.eventFlow
            .flowWithLifecycle(sheet.lifecycle, Lifecycle.State.STARTED)
        flow.collect(
            LogItemFlowCollector(
                LogItemFlowHandler(sheet, 0),
                sheet,
                0
            )
        )
    }
}
