package progress

import P0.Z2
import kotlinx.coroutines.delay

class DelayedCallback(
    private val controller: Z2,
    private val onValue: (Long) -> Unit,
    private val value: Long,
    private val onDone: () -> Unit,
) {
    /**
     * Calls c(), waits 500 ms, then passes value to onValue before onDone.
     */
    suspend fun run() {
        controller.c()
        delay(500)
        onValue.invoke(value)
        onDone.invoke()
    }

}
