/*
 * Suspends for 600 milliseconds, then runs the action once, the same steps as delayedInvoke.
 */
package app.zalretec

import kotlinx.coroutines.delay

suspend fun repeatedDelayedInvoke(action: () -> Unit) {
    delay(600L)
    action()
}
