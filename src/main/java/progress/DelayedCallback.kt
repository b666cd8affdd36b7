/*
 * Hides the sheet, waits 500 ms, then passes the stored value to onValue, and only after that
 * calls onDone.
 */
package progress

import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

class DelayedCallback(
    private val controller: SheetState,
    private val onValue: (Long) -> Unit,
    private val value: Long,
    private val onDone: () -> Unit,
) {
    suspend fun run() {
        controller.hide()
        delay(500)
        onValue.invoke(value)
        onDone.invoke()
    }

}
