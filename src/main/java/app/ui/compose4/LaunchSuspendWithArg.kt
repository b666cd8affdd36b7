/*
 * Coroutine body that hides a bottom sheet.
 */
package app.ui.compose4

import app.paywall.ProviderSwitch
import androidx.compose.material3.SheetState

class LaunchSuspendWithArg(
    private val modalBottomSheetState: SheetState,
    private val swipeSuggestion: ProviderSwitch
) {
    /**
     * Returns once the hide animation has finished.
     */
    suspend fun run() { modalBottomSheetState.hide() }
}
