package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.L3_2
import P0.M3_2
import h0.v0_2
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend body for a launched coroutine. It holds only the swipe state it resets.
 */
class SettleStateContinuation(val swipeState: L3_2) : suspend (CoroutineScope) -> Unit {
    // Moves the swipe state back to its settled value.
    override suspend fun invoke(scope: CoroutineScope) {
        swipeState.a.c(
            M3_2.Settled,
            v0_2.Default,
            l0.l(4, null)
        )
    }
}
