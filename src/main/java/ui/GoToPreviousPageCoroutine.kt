package ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

// Moves the pager one page back if possible, then notifies the caller.
suspend fun GoToPreviousPageCoroutine(
    pager: PagerState,
    pageChannel: TweenSpec<Float>,
    onFinished: () -> Unit
) {
    // Never moves before page 0; onFinished runs whether or not the pager moved.
    if (pager.currentPage > 0) {
        val page = pager.currentPage - 1
        pager.animateScrollToPage(page, animationSpec = pageChannel)
    }
    onFinished.invoke()
}
