package app.progress.ui

import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState

class PreviousStepCoroutine(
    private val stepper: PagerState,
    private val onStep: TweenSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value minus one; at 0 this passes -1 to g.
        val n = stepper.currentPage - 1
        stepper.animateScrollToPage(n, animationSpec = onStep)
    }
}
