/*
 * Suspends the calling coroutine for 600 milliseconds, then runs the given action once.
 */
package app.zalretec

import kotlinx.coroutines.delay

suspend fun delayedInvoke(action: () -> Unit) {
    delay(600L)
    action()
}
