/*
 * Shows the sheet while uiState reports an upload in progress, and hides it otherwise.
 */
package planner.notes
import androidx.compose.material3.SheetState

private suspend fun conditionalSave(uiState: NotesUIState, sheetState: SheetState) {
    if (uiState.isUploading) {
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
