package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.material3.SwipeToDismissBoxState
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend body for a launched coroutine. It holds only the swipe state it resets.
 */
class SettleStateContinuation(val swipeState: SwipeToDismissBoxState) : suspend (CoroutineScope) -> Unit {
    // Moves the swipe state back to its settled value.
    override suspend fun invoke(scope: CoroutineScope) {
        // reset() animates the anchored state to SwipeToDismissBoxValue.Settled.
        swipeState.reset()
    }
}
