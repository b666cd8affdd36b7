/*
 * Suspending block that sets the processing flag, hides the bottom sheet, waits 500 ms, then
 * passes the result to the callback.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

class DelayedActionCoroutine(
    private val bottomSheetState: SheetState,
    private val onAction: (List<*>) -> Unit,
    private val result: List<*>,
    private val isProcessing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            isProcessing.value = true
            bottomSheetState.hide()
            delay(500L)
            onAction(result)
        } finally {
            // Runs even on cancellation or a throwing callback, so the flag is always reset.
            isProcessing.value = false
        }
    }
}
