package progress.photo

import P0.Z2
import androidx.compose.runtime.MutableState

/**
 * Reads the dialog state from the captured state holder and opens the sheet
 * when it is [CheckInDialogState.OPEN], otherwise closes it.
 */
suspend fun ToggleSheetStateCoroutine(stateHolder: MutableState<PhotoViewUIState?>?, sheetController: Z2) {
    // A null holder, a null value and any non-OPEN state all take the c() branch.
    if (stateHolder?.value?.state == CheckInDialogState.OPEN) sheetController.f() else sheetController.c()
}
