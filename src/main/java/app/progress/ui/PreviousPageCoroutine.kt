package app.progress.ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class PreviousPageCoroutine(
    private val pager: PagerState,
    private val onPage: TweenSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    /** As the Java effects launch it: the trailing continuation is the unused one of the lambda form. */
    constructor(pager: PagerState, onPage: TweenSpec<Float>, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(pager, onPage)

    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value minus one; at 0 this passes -1 to g.
        val n = pager.currentPage - 1
        pager.animateScrollToPage(n, animationSpec = onPage)
    }
}
