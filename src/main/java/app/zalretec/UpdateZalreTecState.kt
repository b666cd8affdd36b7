/*
 * Stores a measure in the progress view model's ZalreTec UI state and reports success when a
 * measurement is selected. Otherwise it reports failure. The non-suspend overload wraps the same
 * call in a coroutine block for launching.
 */
package app.zalretec

import androidx.compose.runtime.MutableState
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import kotlin.jvm.internal.Ref
import app.zalretec.ZalreTecUIState as ZalreTecUiState

suspend fun UpdateZalreTecState(
    valueState: MutableState<ZalreTecUiState?>?,
    stateHolder: Ref.ObjectRef<ProgressTrackerViewModel?>,
    measure: ZalreTec,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
) {
        // The selection check reads valueState, but the copy starts from the view model's own
        // state. A missing view model or state still ends in onSuccess.
        if (valueState?.value?.selectedMeasurement != null) {
            val progressViewModel = stateHolder.element
            val newState = progressViewModel?.zalreTecState?.value?.copy(
                zalreTec = measure.toZalreTecImmutable(),
                manualCalorieUpdate = true,
            )
            progressViewModel?.updateZalreTecUiState(newState)
            onSuccess()
        } else {
            onFailure()
        }
}

/**
 * The returned block captures the arguments and does nothing until it runs in a coroutine scope.
 */
fun UpdateZalreTecState(valueState: MutableState<ZalreTecUiState?>?, stateHolder: Ref.ObjectRef<ProgressTrackerViewModel?>, measure: ZalreTec, onSuccess: () -> Unit, onFailure: () -> Unit, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { UpdateZalreTecState(valueState, stateHolder, measure, onSuccess, onFailure) }
