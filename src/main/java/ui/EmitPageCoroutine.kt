package ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

// Scrolls the pager to the given page with a 200 ms tween.
suspend fun EmitPageCoroutine(pager: PagerState, page: Int) {
    // A 200 ms tween that starts without delay.
    val animationSpec = tween<Float>(200, 0)
    pager.animateScrollToPage(page, animationSpec = animationSpec)
}
