package app.progress.ui

import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState

class NextStepCoroutine(
    private val stepper: PagerState,
    private val onStep: TweenSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value plus one; no upper limit is applied here.
        val next = stepper.currentPage + 1
        stepper.animateScrollToPage(next, animationSpec = onStep)
    }
}
