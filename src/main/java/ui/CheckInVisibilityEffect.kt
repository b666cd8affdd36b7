package ui
import androidx.compose.material3.SheetState


/**
 * Suspends while sheetState.expand() runs if visible, or sheetState.hide() otherwise.
 */
suspend fun CheckInVisibilityEffect(isVisible: Boolean, sheetState: SheetState) {
    if (isVisible) {
        sheetState.expand()
    } else {
        sheetState.hide()
    }
}
