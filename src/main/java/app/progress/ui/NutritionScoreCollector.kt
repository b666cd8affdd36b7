/*
 * Scrolls two pagers to a given page, one after the other, unless the first pager already shows
 * that page.
 */
package app.progress.ui

import android.util.Log
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import java.time.LocalDate

class NutritionScoreCollector(
    private val pageDates: List<LocalDate>,
    private val pager: PagerState,
    private val secondPager: PagerState
) {
    suspend fun collect(page: Int) {
        Log.d("TAG_NUTRITION_SCORE", "NUTRITION SCORE SCREEN $page ${pageDates.getOrNull(page)}")
        // The early return only checks pager, so secondPager is left unmoved whenever pager is
        // already on page.
        if (page == pager.currentPage) return
        pager.animateScrollToPage(page, animationSpec = tween(450))
        secondPager.animateScrollToPage(page, animationSpec = tween(450))
    }

}
