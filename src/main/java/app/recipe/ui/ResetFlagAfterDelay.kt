/*
 * Waits one second, then sets showCelebration back to false.
 */
package app.recipe.ui

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

suspend fun resetFlagAfterDelay(showCelebration: MutableState<Boolean>) {
    delay(1000)
    showCelebration.value = false
}
