package progress

import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

class DelayedInvoke(
    private val controller: SheetState,
    private val onDone: () -> Unit,
) {
    /**
     * Calls c() and waits 500 ms; cancellation during the wait skips onDone.
     */
    suspend fun run() {
        controller.c()
        delay(500)
        onDone.invoke()
    }
}
