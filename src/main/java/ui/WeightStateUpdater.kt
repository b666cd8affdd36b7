/*
 * While the entry view is visible, compares the typed weight text with the stored weight and
 * writes back whether something changed and whether deleting is offered.
 */
package ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.utils.AppUtils
import kotlin.jvm.internal.Ref

class WeightStateUpdater(
    private val weightFlow: MutableState<WeightUIState?>?,
    private val visibleFlow: MutableState<Boolean>,
    private val viewRef: Ref.ObjectRef<ProgressViewModel?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val visible = visibleFlow.value
        if (visible) {
            val stateFlow = weightFlow ?: return
            val state = stateFlow.value ?: return
            val hasNoText = state.weightText.isEmpty()
            // Empty text counts as changed; otherwise text whose number equals weight.value is
            // unchanged, and unparsable text compares as -1.0.
            val hasChanged =
                hasNoText || state.weightText.isNotEmpty() && (state.weight?.value != (stateFlow.value?.weightText?.let { AppUtils.extractDecimals(it).toDoubleOrNull() }
                    ?: -1.0))
            // Throws if viewRef holds no view model.
            viewRef.element!!.setWeightUIState(
                state.copy(
                    canDeleteWeight = !hasChanged,
                    hasChangedSomething = hasChanged
                )
            )
        }
    }
}
