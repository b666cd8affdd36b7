/*
 * Animates the sheet open when shouldRun is true; when it is false, the coroutine returns at once
 * without touching the sheet.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class ConditionalAwaitContinuation(val shouldRun: Boolean, val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldRun) {
            sheetState.show()
        }
    }
}
