package app.callbacks5

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PageRotationJob(private val infinite: Int, private val pageState: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000L)
        // Moves on to the next page and wraps around after the last one
        if (infinite > 0) {
            // The infinite > 0 check keeps this modulo from dividing by zero; for example, page 3
            // of 4 wraps to 0.
            val next = (pageState.currentPage + 1) % infinite
            pageState.animateScrollToPage(next, animationSpec = tween(durationMillis = 450, easing = androidx.compose.animation.core.FastOutSlowInEasing)) // guess: the easing object was minified (f0.z_2.a); tween's default easing
        }
    }
}
