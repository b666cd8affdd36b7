package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * When shouldRun is false, the coroutine ends at once without touching the sheet state.
 */
class ConditionalAwaitContinuation(val shouldRun: Boolean, val sheetState: Z2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldRun) {
            sheetState.f()
        }
    }
}
