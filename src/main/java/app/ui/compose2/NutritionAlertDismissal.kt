package app.ui.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Hides the alert two seconds after it became visible.
 */
internal suspend fun NutritionAlertDismissal(visibleState: MutableState<Boolean>) {
    // Does nothing when already hidden, so no delay is started.
    if (visibleState.value) {
        delay(2000L)
        visibleState.value = false
    }
}
