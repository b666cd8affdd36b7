package app.ui.compose4

import P0.Z2
import app.paywall.ProviderSwitch

class LaunchSuspendWithArg(
    private val modalBottomSheetState: Z2,
    private val swipeSuggestion: ProviderSwitch
) {
    /**
     * Calls c(), where LaunchSuspendBlock calls b(). It suspends until c() returns.
     */
    suspend fun run() { modalBottomSheetState.c() }
}
