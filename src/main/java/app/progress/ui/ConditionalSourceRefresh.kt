/*
 * Suspends while the sheet state expands when the flag is true, or while it hides when the flag is
 * false, so it has to be started from a coroutine.
 */
package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

/**
 * Calls [Z2.b] when [labels] is true and [Z2.c] otherwise.
 */
class ConditionalSourceRefresh(
    private val labels: Boolean,
    private val archivedSources: SheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (labels) {
            archivedSources.expand()
        } else {
            archivedSources.hide()
        }
    }
}
