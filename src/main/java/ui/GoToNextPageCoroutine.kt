package ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

// Moves the pager one page forward if possible, then notifies the caller.
suspend fun GoToNextPageCoroutine(
    pager: PagerState,
    pages: List<*>,
    pageChannel: TweenSpec<Float>,
    onFinished: () -> Unit
) {
    // With 3 pages the last index is 2, so page 2 never advances. An empty list never moves.
    if (pager.currentPage < pages.size - 1) {
        val page = pager.currentPage + 1
        pager.animateScrollToPage(page, animationSpec = pageChannel)
    }
    onFinished.invoke()
}
