/*
 * Suspends for 1.5 seconds, then invokes the callback once per run.
 */
package app.menu.compose

import kotlinx.coroutines.delay

/** Fire [onFinished] after 1.5 s. */
internal class DelayedCallback(
    private val onFinished: () -> Unit
) {
    suspend fun run() {
        delay(1500)
        onFinished()
    }
}
