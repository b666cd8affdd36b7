/*
 * Scrolls the pager with a linear 250 ms animation to the page whose record ID matches the plan's
 * selected record, and stores the page reached.
 */
package app.actions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.plan.banner.PlanUiState

internal suspend fun ScrollToRecordEffect(
    planData: PlanUiState,
    records: List<DailyRecord>,
    pagerState: PagerState,
    loadingState: MutableState<Boolean>,
    currentPageState: MutableIntState,
) {
    val selectedRecordId = planData.dailyRecord?.dailyRecordID ?: return
    val targetPage = records.indexOfFirst { it.dailyRecordID == selectedRecordId }
    // Returns without scrolling when the record is not in the list, the pager is already on that
    // page, or a scroll is in progress.
    if (targetPage == -1 || pagerState.currentPage == targetPage || pagerState.isScrollInProgress) {
        return
    }
    // While loading is true, DailyRecordCollector ignores the scroll's end, so this scroll
    // triggers no date change. finally clears the flag even if the animation is cancelled.
    loadingState.value = true
    try {
        pagerState.animateScrollToPage(targetPage, animationSpec = tween(durationMillis = 250, easing = LinearEasing))
        currentPageState.intValue = pagerState.currentPage
    } finally {
        loadingState.value = false
    }
}
