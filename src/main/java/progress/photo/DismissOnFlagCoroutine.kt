package progress.photo

import androidx.compose.runtime.MutableState
import app.nutrition.progress.ProgressTrackerViewModel

/**
 * When the check-in flag of the photo view state is true, pops the navigator
 * and publishes the state with the flag cleared.
 */
suspend fun DismissOnFlagCoroutine(stateHolder: MutableState<PhotoViewUIState?>, navigator: n5.g_2, stateSink: ProgressTrackerViewModel) {
    // Only an explicit true acts. A null value, a null flag or false is skipped.
    if (stateHolder.value?.checkInState == true) {
        xk.u_2.L0(navigator)
        // The flag is published as null, not false. If the holder value is null, null is
        // published.
        stateSink.updatePhotoViewUiState(stateHolder.value?.copy(checkInState = null))
    }
}
