/*
 * After 500 ms, pushes a copy of the current weight UI state, marked as synced with Health
 * Connect, to the view model in viewRef.
 */
package ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import kotlin.jvm.internal.Ref

class DelayedStateUpdate(
    private val stateFlow: MutableState<WeightUIState?>?,
    private val viewRef: Ref.ObjectRef<ProgressViewModel?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        // With no view model the copy is skipped; otherwise a null stateFlow or state throws.
        viewRef.element?.setWeightUIState(
            stateFlow?.value!!.copy(isWeightSyncWithHealthConnect = true)
        )
    }
}
