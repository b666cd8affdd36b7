package app.progress.ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class NextPageCoroutine(
    private val pager: PagerState,
    private val onPage: TweenSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value plus one; no upper limit is applied here.
        val next = pager.currentPage + 1
        pager.animateScrollToPage(next, animationSpec = onPage)
    }
}
