/*
 * Launch block that waits for the sheet's hide animation to finish before calling onDone; if
 * cancelled first, onDone is skipped.
 */
package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

/** Suspends on [delayer], then calls [onDone]. */
class DelayedInvokeAction2(
    val delayer: SheetState,
    val onDone: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delayer.hide()
        onDone()
    }
}
