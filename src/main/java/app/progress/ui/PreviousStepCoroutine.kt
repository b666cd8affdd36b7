package app.progress.ui

import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.compose.foundation.pager.PagerState

class PreviousStepCoroutine(
    private val stepper: PagerState,
    private val onStep: TweenSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    /** As the Java effects launch it: the trailing continuation is the unused one of the lambda form. */
    constructor(stepper: PagerState, onStep: TweenSpec<Float>, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(stepper, onStep)

    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value minus one; at 0 this passes -1 to g.
        val n = stepper.currentPage - 1
        stepper.animateScrollToPage(n, animationSpec = onStep)
    }
}
