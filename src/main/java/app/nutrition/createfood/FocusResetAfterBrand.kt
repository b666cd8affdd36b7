/*
 * Suspends for 100 milliseconds, then clears focus through the FocusManager.
 */
package app.nutrition.createfood

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.delay

internal suspend fun focusResetAfterBrand(focusManager: FocusManager) {
    delay(100)
    focusManager.clearFocus()
}
