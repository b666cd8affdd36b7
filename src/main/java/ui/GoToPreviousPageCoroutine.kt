package ui

import f0.G0_2
import u0.H_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

// Moves the pager one page back if possible, then notifies the caller.
suspend fun GoToPreviousPageCoroutine(
    pager: PagerState,
    pageChannel: G0_2<Float>,
    onFinished: Logger2
) {
    // Never moves before page 0; onFinished runs whether or not the pager moved.
    if ((pager.d.g as MutableIntState).g() > 0) {
        val page = (pager.d.g as MutableIntState).g() - 1
        H_2.g(pager, page, pageChannel, 2)
    }
    onFinished.invoke()
}
