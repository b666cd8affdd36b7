/*
 * Hides the bottom sheet and suspends until hiding ends; null does nothing.
 */
package activitylevel
import androidx.compose.material3.SheetState


suspend fun refreshSuspendAction(sheetState: SheetState?) {
    sheetState?.hide()
}
