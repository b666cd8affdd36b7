package app.ui.compose

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that hides the sheet then executes an action
 */
class DelayedSuspendAction(private val sheetState: SheetState, private val onAction: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // hide suspends until the sheet is hidden. If the coroutine is cancelled meanwhile,
        // onAction never runs.
        sheetState.hide()
        onAction()
    }
}
