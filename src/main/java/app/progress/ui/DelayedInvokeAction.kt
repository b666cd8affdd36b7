package app.progress.ui

import P0.Z2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedInvokeAction(
    private val task: Z2,
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        task.c()
        // action runs only after c() returns and a 200 ms delay elapses.
        delay(200L)
        action()
    }
}
