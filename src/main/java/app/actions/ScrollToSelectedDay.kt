/*
 * Jumps the pager without animation to the stored index, clamped to the day list's bounds, when
 * that index differs from the current page.
 */
package app.actions

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

internal suspend fun ScrollToSelectedDay(
    days: List<*>,
    pagerState: PagerState,
    indexState: MutableIntState,
) {
    val target = indexState.intValue.coerceIn(0, days.size - 1)
    if (pagerState.currentPage != target) {
        pagerState.scrollToPage(target)
    }
}
