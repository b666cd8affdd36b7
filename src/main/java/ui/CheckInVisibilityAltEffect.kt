/*
 * Expands the sheet when visible and otherwise hides it, suspending until done.
 */
package ui
import androidx.compose.material3.SheetState


suspend fun CheckInVisibilityAltEffect(isVisible: Boolean, sheetState: SheetState) {
    if (isVisible) {
        sheetState.expand()
    } else {
        sheetState.hide()
    }
}
