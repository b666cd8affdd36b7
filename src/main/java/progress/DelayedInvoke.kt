/*
 * Hides the sheet, waits 500 ms, then calls onDone; it can be passed where a suspend function of a
 * CoroutineScope is expected, and the scope argument is not used.
 */
package progress

import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

class DelayedInvoke(
    private val controller: SheetState,
    private val onDone: () -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = run()
    suspend fun run() {
        controller.hide()
        delay(500)
        onDone.invoke()
    }
}
