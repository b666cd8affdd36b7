/*
 * Suspend block that waits 600 ms, then runs the given action on the coroutine.
 */
package ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedInvoke600(
    private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(600L)
        action()
    }
}

/**
 * Factory with the class's name that ignores its continuation argument.
 */
fun DelayedInvoke600(action: () -> Unit, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = DelayedInvoke600(action)
