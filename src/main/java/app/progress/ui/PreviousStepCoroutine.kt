package app.progress.ui

import f0.G0_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

class PreviousStepCoroutine(
    private val stepper: PagerState,
    private val onStep: G0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value minus one; at 0 this passes -1 to g.
        val n = (stepper.d.g as MutableIntState).g() - 1
        stepper.g(n, onStep)
    }
}
