/*
 * Suspend action that hides the sheet, then after another 200 ms invokes the action, so the action
 * follows the hide animation.
 */
package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

class DelayedInvokeAction(
    private val task: SheetState,
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        task.hide()
        delay(200L)
        action()
    }
}
