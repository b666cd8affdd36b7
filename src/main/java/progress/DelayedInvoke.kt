package progress

import P0.Z2
import kotlinx.coroutines.delay

class DelayedInvoke(
    private val controller: Z2,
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
