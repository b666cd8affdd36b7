/*
 * Runs a wrap-around pager step as a callable object. The constructor overload picks the
 * direction: kind 0 steps back and kind 1 steps forward. Each call launches a coroutine in the
 * given scope. Around every animated scroll, onAnimationFinish receives false first and then true.
 */
package app.zalretec

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the pager from a coroutine: [kind] 0 moves to the previous page, wrapping to the
 * last one; any other value moves to the next page, wrapping to the first one.
 */
class LaunchPagerScrollLambda private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val onAnimationFinish: (Boolean) -> Unit,
    private val pagerState: PagerState,
    private val pages: List<*>,
    private val pageSpec: AnimationSpec<Float>,
) : () -> Unit {

    /**
     * Because pageSpec comes before pages in this overload, it builds the backward (kind 0)
     * instance. Only the order of these two arguments tells it apart from the forward overload.
     */
    constructor(
        scope: CoroutineScope,
        onAnimationFinish: (Boolean) -> Unit,
        pagerState: PagerState,
        pageSpec: AnimationSpec<Float>,
        pages: List<*>,
    ) : this(0, scope, onAnimationFinish, pagerState, pages, pageSpec)

    /**
     * Because pages comes before pageSpec in this overload, it builds the forward (kind 1)
     * instance.
     */
    constructor(
        scope: CoroutineScope,
        onAnimationFinish: (Boolean) -> Unit,
        pagerState: PagerState,
        pages: List<*>,
        pageSpec: AnimationSpec<Float>,
    ) : this(1, scope, onAnimationFinish, pagerState, pages, pageSpec)

    /**
     * Each call starts its own coroutine, so quick repeated calls can run animations that overlap.
     */
    override fun invoke() {
        when (kind) {
            // onAnimationFinish(false) runs before the scroll and onAnimationFinish(true) runs
            // after it, because animateScrollToPage suspends until the animation ends.
            0 -> scope.launch {
                onAnimationFinish(false)
                val state = pagerState
                val pageState = state.currentPage
                val currentPage = pageState
                // With 5 pages, from page 3 the pager goes to page 2, and from page 0 it wraps to
                // page 4 (pages.size - 1).
                if (currentPage > 0) {
                    val currentPageState = pagerState.currentPage

                    pagerState.animateScrollToPage(
                        page = currentPageState - 1,
                        animationSpec = pageSpec,
                    )
                } else {
                    pagerState.animateScrollToPage(
                        page = pages.size - 1,
                        animationSpec = pageSpec,
                    )
                }
                onAnimationFinish(true)
            }
            else -> scope.launch {
                onAnimationFinish(false)
                val pageState = pagerState.currentPage
                // With 5 pages, from page 2 the pager goes to page 3, and from page 4 (the last
                // index) it wraps to page 0.
                if (pageState < pages.size - 1) {
                    val currentPageState = pagerState.currentPage
                    pagerState.animateScrollToPage(
                        page = currentPageState + 1,
                        animationSpec = pageSpec,
                    )
                } else {
                    pagerState.animateScrollToPage(
                        page = 0,
                        animationSpec = pageSpec,
                    )
                }
                onAnimationFinish(true)
            }
        }
    }
}
