/*
 * Opens the sheet with show() only if the flag captured at construction is true; the flag is a
 * val, so it cannot change afterwards.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class ConditionalRefreshContinuation(
    val shouldRun: Boolean,
    val sheetState: SheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldRun) {
            sheetState.show()
        }
    }
}
