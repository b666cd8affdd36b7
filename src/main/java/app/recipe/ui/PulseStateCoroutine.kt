/*
 * Sets visibleState to true, waits 400 ms, calls onFinished, waits 400 ms more, then sets it back
 * to false.
 */
package app.recipe.ui

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

suspend fun PulseStateCoroutine(onFinished: () -> Unit, visibleState: MutableState<Boolean>) {
    visibleState.value = true
    delay(400)
    onFinished()
    delay(400)
    visibleState.value = false
}
