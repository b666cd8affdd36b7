package app.ui.compose4

import P0.Z2

/**
 * Coroutine body that runs the sheet state's suspending call.
 */
class LaunchSuspendBlock(
    private val showDetailSheet: Z2
) {
    /**
     * Suspending, so it can only run inside a coroutine or another suspend function.
     */
    suspend fun run() { showDetailSheet.b() }
}
