package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * Same as ConditionalAwaitContinuation: f() is called only when shouldRun is true. Otherwise it
 * returns at once.
 */
class ConditionalRefreshContinuation(
    val shouldRun: Boolean,
    val sheetState: Z2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldRun) {
            sheetState.f()
        }
    }
}
