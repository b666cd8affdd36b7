package app.progress.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LastIndexScroller(
    private val pager: PagerState,
    private val pages: List<LocalDate>
) : suspend (CoroutineScope) -> Unit {
    /** As SyncEffect launches it: the trailing continuation is the unused one of the lambda form. */
    constructor(pager: PagerState, pages: List<LocalDate>, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(pager, pages)

    /** Run as a launched coroutine: scrolls to the last page. */
    override suspend fun invoke(scope: CoroutineScope) = scroll()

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
