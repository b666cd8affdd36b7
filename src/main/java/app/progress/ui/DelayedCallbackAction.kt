package app.progress.ui

import P0.Z2
import im.D_2

class DelayedCallbackAction(
    private val task: Z2,
    private val callback: () -> Unit
) : suspend (im.B) -> Unit {
    override suspend fun invoke(scope: im.B) {
        task.c()
        // callback runs only after c() returns and a 200 ms delay elapses.
        D_2.n(200L)
        callback.invoke()
    }
}
