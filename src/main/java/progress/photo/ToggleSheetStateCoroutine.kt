package progress.photo

import androidx.compose.runtime.MutableState
import androidx.compose.material3.SheetState

/**
 * Reads the dialog state from the captured state holder and opens the sheet
 * when it is [CheckInDialogState.OPEN], otherwise closes it.
 */
suspend fun ToggleSheetStateCoroutine(stateHolder: MutableState<PhotoViewUIState?>?, sheetController: SheetState) {
    // A null holder, a null value and any non-OPEN state all take the c() branch.
    if (stateHolder?.value?.state == CheckInDialogState.OPEN) sheetController.show() else sheetController.hide()
}
