/*
 * Expands the sheet when enabled is true and otherwise hides it, suspending while the sheet's call
 * runs.
 */
package progress
import androidx.compose.material3.SheetState


class ToggleDelayAction(
    private val enabled: Boolean,
    private val controller: SheetState,
) {
    suspend fun run() {
        if (enabled) {
            controller.expand()
        } else {
            controller.hide()
        }
    }

}
