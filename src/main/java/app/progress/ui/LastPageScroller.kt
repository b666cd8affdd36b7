package app.progress.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import java.time.LocalDate

class LastPageScroller(
    private val pager: PagerState,
    private val pages: List<LocalDate>
) {
    /**
     * Targets pages.size - 1, so an empty list gives a target of -1. Uses the same 450 ms tween as
     * the page sync.
     */
    suspend fun scroll() {
        pager.animateScrollToPage(
            pages.size - 1,
            animationSpec = tween(450)
        )
    }
}
