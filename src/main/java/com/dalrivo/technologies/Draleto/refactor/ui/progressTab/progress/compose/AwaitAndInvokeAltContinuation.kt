package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * Same order as AwaitAndInvokeContinuation: sheet call first, then the action. A throw in the
 * first skips the second.
 */
class AwaitAndInvokeAltContinuation(val sheetState: Z2, val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.c()
        action.invoke()
    }
}
