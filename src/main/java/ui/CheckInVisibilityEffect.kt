package ui
import androidx.compose.material3.SheetState


/**
 * Suspends while sheetState.b() runs if visible, or sheetState.c() otherwise.
 */
suspend fun CheckInVisibilityEffect(isVisible: Boolean, sheetState: SheetState) {
    if (isVisible) {
        sheetState.expand()
    } else {
        sheetState.hide()
    }
}
