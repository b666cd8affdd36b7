package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * The action runs only after the sheet call returns. If that call throws, the action is skipped.
 */
class AwaitAndInvokeContinuation(val sheetState: Z2, val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.c()
        action.invoke()
    }
}
