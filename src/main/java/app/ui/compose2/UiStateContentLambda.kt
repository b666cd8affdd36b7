/*
 * Captures the nutrition screen's view model, state, data source, actions, event handler and event
 * callback, and redraws the screen with them when invoked inside a composition.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import app.actions.PlanEventHandler
import app.database.tab.ActionLambda
import app.ui.compose.ScreenActions
import app.plan.PlanViewModel
import app.ui.compose2.BackupDailyRecordsContinuation

/**
 * Recomposition callback that redraws the nutrition screen with the captured state.
 */
class UiStateContentLambda(
    private val screenState: PlanViewModel,
    private val uiState: BackupDailyRecordsContinuation,
    private val dataSource: ActionLambda,
    private val actions: ScreenActions,
    private val navigator: PlanEventHandler,
    private val onEvent: (Any) -> Unit,
    changedFlags: Int,
    private val caseIndex: Int
) {
    @Composable
    operator fun invoke() {
        if (this.caseIndex == 0){
            // The arguments are forwarded in constructor order. changedFlags is only a constructor
            // parameter and is never passed on.
            NutritionScreen(screenState, uiState, dataSource, actions, navigator, onEvent)
        }
        else {
            NutritionScreen(screenState, uiState, dataSource, actions, navigator, onEvent)
        }
    }
}
