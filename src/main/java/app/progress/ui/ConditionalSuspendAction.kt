/*
 * Suspend action that expands the given sheet only when the flag is set, and otherwise returns
 * without touching it.
 */
package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class ConditionalSuspendAction(
    private val shouldWait: Boolean,
    private val gate: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldWait) {
            gate.expand()
        }
    }
}
