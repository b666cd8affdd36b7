/*
 * Suspends for 350 milliseconds, then runs onTimeout once.
 */
package app.recipe.ui

import kotlinx.coroutines.delay

suspend fun DelayedCallbackCoroutine(onTimeout: () -> Unit) {
    delay(350)
    onTimeout()
}
