/*
 * Suspends the running coroutine for 300 milliseconds and does nothing else; cancelling the
 * coroutine ends the wait early.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayContinuation : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
    }
}
