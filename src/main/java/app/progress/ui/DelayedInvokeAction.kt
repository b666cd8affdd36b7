package app.progress.ui

import P0.Z2
import im.D_2

class DelayedInvokeAction(
    private val task: Z2,
    private val action: () -> Unit
) : suspend (im.B) -> Unit {
    override suspend fun invoke(scope: im.B) {
        task.c()
        // action runs only after c() returns and a 200 ms delay elapses.
        D_2.n(200L)
        action()
    }
}
