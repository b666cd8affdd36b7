package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

/**
 * Calls [Z2.c] on [cards], waits 50 ms and then runs [notes].
 */
class DelayedCallbackJob(
    private val cards: SheetState,
    private val notes: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cards.hide()
        // delay is cancellable, so cancelling here leaves c already run and notes skipped.
        delay(50L)
        notes()
    }
}
