package ui

import f0.G0_2
import u0.H_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

// Moves the pager one page forward if possible, then notifies the caller.
suspend fun GoToNextPageCoroutine(
    pager: PagerState,
    pages: List<*>,
    pageChannel: G0_2<Float>,
    onFinished: Logger2
) {
    // With 3 pages the last index is 2, so page 2 never advances. An empty list never moves.
    if ((pager.d.g as MutableIntState).g() < pages.size - 1) {
        val page = (pager.d.g as MutableIntState).g() + 1
        H_2.g(pager, page, pageChannel, 2)
    }
    onFinished.invoke()
}
