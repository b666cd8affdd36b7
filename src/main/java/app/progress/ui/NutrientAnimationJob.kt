/*
 * Scrolls the primary pager to a page and then the secondary one, each with a 450 ms tween. It
 * does nothing when the primary pager already shows that page.
 */
package app.progress.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import nutrition.cards.NutrientTab

class NutrientAnimationJob(
    private val items: List<NutrientTab>,
    private val primaryState: PagerState,
    private val secondaryState: PagerState,
) : suspend (Int) -> Unit {
    override suspend fun invoke(page: Int) {
        val tab = items.getOrNull(page)
        if (page == primaryState.currentPage) return
        primaryState.animateScrollToPage(page, animationSpec = tween(durationMillis = 450))
        // This starts only after the primary scroll has finished.
        secondaryState.animateScrollToPage(page, animationSpec = tween(durationMillis = 450))
    }
}
