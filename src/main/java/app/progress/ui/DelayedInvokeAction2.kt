package app.progress.ui

import kotlinx.coroutines.CoroutineScope

/** Suspends on [delayer], then calls [onDone]. */
class DelayedInvokeAction2(
    val delayer: P0.Z2,
    val onDone: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onDone runs only after c() returns. If the coroutine is cancelled while suspended there,
        // onDone never runs.
        delayer.c()
        onDone()
    }
}
