/*
 * Runs only when a save has been requested. It waits 500 ms, marks the UI state as saving and not
 * completed, then hands the current measure, the user and the view model to updateFatPercentage.
 * The view model is read from the reference at each use, so a replacement made during the delay is
 * picked up.
 */
package app.zalretec

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.runtime.MutableState
import app.zalretec.ZalreTecUIState as ZalreTecUiState

suspend fun refreshFat(
    measureState: MutableState<ZalreTecUiState?>?,
    userState: MutableState<User?>?,
    context: Context,
    uiStateRef: Ref.ObjectRef<ProgressTrackerViewModel>
) {
    if (measureState != null && measureState.value?.isSaveRequested == true) {
        delay(500L)
        val currentUiStateProgress = uiStateRef.element
        // A null state value produces a null copy, which is still passed to updateState.
        val updatedUiState = measureState.value?.copy(isSaving = true, isSaveCompleted = false)
        currentUiStateProgress.updateState(updatedUiState)

        // Relies on the state value still being set after the delay; a null here throws
        // NullPointerException.
        val currentUiState = measureState.value!!
        val user = userState?.value
        updateFatPercentage(
            true,
            currentUiState.zalreTec,
            user,
            uiStateRef.element
        )
    }
}
