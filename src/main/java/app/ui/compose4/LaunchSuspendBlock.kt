package app.ui.compose4
import androidx.compose.material3.SheetState


/**
 * Coroutine body that runs the sheet state's suspending call.
 */
class LaunchSuspendBlock(
    private val showDetailSheet: SheetState
) {
    /**
     * Suspending, so it can only run inside a coroutine or another suspend function.
     */
    suspend fun run() { showDetailSheet.expand() }
}
