package progress.photo

import androidx.compose.runtime.MutableState
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.material3.SheetState

/**
 * Closes the sheet controller and then publishes the photo view state
 * with its dialog state set to [CheckInDialogState.CLOSE].
 */
suspend fun CloseStateCoroutine(sheetController: SheetState, viewModel: ProgressTrackerViewModel, stateHolder: MutableState<PhotoViewUIState?>) {
    // The sheet is closed before publishing, so the CLOSE state is published only after c()
    // returns.
    sheetController.hide()
    // A null holder value publishes null, not a closed state.
    viewModel.updatePhotoViewUiState(stateHolder.value?.copy(state = CheckInDialogState.CLOSE))
}
