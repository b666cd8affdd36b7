/*
 * Runs action only after sheetState.hide() returns, so the callback sees a hidden sheet; a
 * cancelled hide throws and skips it.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class AwaitAndInvokeContinuation(val sheetState: SheetState, val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        action.invoke()
    }
}
