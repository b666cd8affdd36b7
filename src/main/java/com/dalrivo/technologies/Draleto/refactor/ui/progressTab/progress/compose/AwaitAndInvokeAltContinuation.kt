/*
 * Hides the sheet and waits for the hide animation to end before running action; if hide is
 * cancelled, action never runs.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class AwaitAndInvokeAltContinuation(val sheetState: SheetState, val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        action.invoke()
    }
}
