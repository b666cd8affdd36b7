/*
 * Works only when the fat toggle is on and a UI state exists. It then decides whether the retry
 * icon should show and pushes a copy of the state to the view model held in the reference. Empty
 * fat text always turns the retry icon on. The copy always sets reset and showRetryIcon to
 * opposite values.
 */
package app.zalretec

import app.utils.AppUtils
import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.runtime.MutableState
import app.zalretec.ZalreTecUIState as ZalreTecUiState

fun updateFatValidity(
    measureState: MutableState<ZalreTecUiState?>?,
    isFatEnabled: MutableState<Boolean>,
    uiStateRef: Ref.ObjectRef<ProgressTrackerViewModel>
) {
    val isEnabled = isFatEnabled.value
    if (isEnabled) {
        val currentUiState = measureState?.value
        if (currentUiState != null) {
            val fatText = currentUiState.fatPercentage
            // A non-empty text is compared with its parsed value
            val shouldShowRetry = if (fatText.isNotEmpty()) {
                // Re-reads the state through safe calls, so a null anywhere in the chain gives
                // null instead of throwing.
                val fatPercentageValue = measureState?.value?.fatPercentage?.let { text ->
                    AppUtils.extractDecimals(text)
                }?.let { cleaned ->
                    am.v_2.S0(cleaned)
                }
                // A null result falls back to -1.0, so the comparison below always has a number.
                val normalizedFatPercentage = fatPercentageValue ?: -1.0
                !fatText.equals(normalizedFatPercentage)
            } else {
                true
            }
            val updatedUiState = currentUiState.copy(reset = !shouldShowRetry, showRetryIcon = shouldShowRetry)
            // The view model is read from the reference at call time, so whatever the reference
            // holds now receives the update.
            val currentUiStateProgress = uiStateRef.element
            currentUiStateProgress.updateState(updatedUiState)
        }
    }
}
