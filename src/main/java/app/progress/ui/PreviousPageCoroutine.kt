package app.progress.ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PreviousPageCoroutine(
    private val pager: PagerState,
    private val onPage: TweenSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value minus one; at 0 this passes -1 to g.
        val n = pager.currentPage - 1
        pager.animateScrollToPage(n, animationSpec = onPage)
    }
}
