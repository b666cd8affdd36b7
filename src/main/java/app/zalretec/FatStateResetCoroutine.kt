/*
 * After a 500 ms wait, re-enables the Wi-Fi button by pushing a copy of the current UI state to
 * the view model. A null state or value pushes null instead.
 */
package app.zalretec

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.runtime.MutableState
import app.zalretec.ZalreTecUIState as ZalreTecUiState

suspend fun resetFatState(
    uiState: MutableState<ZalreTecUiState?>?,
    uiStateRef: Ref.ObjectRef<ProgressTrackerViewModel>
) {
    delay(500L)
    val currentUiStateProgress = uiStateRef.element
    val updatedUiState = uiState?.value?.copy(isWifiButtonEnabled = true)
    currentUiStateProgress.updateState(updatedUiState)
}
