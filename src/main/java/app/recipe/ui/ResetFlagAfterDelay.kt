package app.recipe.ui

import kotlinx.coroutines.delay

suspend fun resetFlagAfterDelay(showCelebration: T0.b0_2<Boolean>) {
    // If cancelled during the one-second delay, showCelebration stays true.
    delay(1000)
    showCelebration.value = false
}
