/*
 * Hides the sheet, waits 200 ms after hide() returns, then runs the callback; if hide() is
 * cancelled, neither the delay nor the callback runs.
 */
package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

class DelayedCallbackAction(
    private val task: SheetState,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        task.hide()
        delay(200L)
        callback.invoke()
    }
}
