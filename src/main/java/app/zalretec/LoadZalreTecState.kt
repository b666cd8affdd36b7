/*
 * Builds a new UI state from valueState, setting showDialogWaistMeasureRequire to whether zalreTec
 * has any measure data, and hands it to the view model.
 */
package app.zalretec

import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import app.nutrition.progress.ProgressTrackerViewModel
import kotlin.jvm.internal.Ref
import app.zalretec.ZalreTecUIState as ZalreTecUiState

suspend fun LoadZalreTecState(
    stateHolder: Ref.ObjectRef<ProgressTrackerViewModel?>,
    valueState: MutableState<ZalreTecUiState?>?,
    zalreTec: ZalreTecImmutable?
) {
    val progressViewModel = stateHolder.element
    if (progressViewModel != null) {
        // A null zalreTec yields false. A null valueState or value makes newState null, and that
        // null is still passed on.
        val newState = valueState?.value?.let { currentState ->
            currentState.copy(
                showDialogWaistMeasureRequire = zalreTec?.haveAnyMeasureData() == true
            )
        }
        progressViewModel.updateZalreTecUiState(newState)
    }
}
