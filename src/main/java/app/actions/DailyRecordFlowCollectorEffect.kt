/*
 * Turns the pager's page, its scroll activity and the loading flag into a snapshot flow, and feeds
 * each change to DailyRecordCollector for as long as collection runs.
 */
package app.actions

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlin.jvm.internal.Ref
import app.plan.banner.PlanUiState

internal suspend fun DailyRecordFlowCollectorEffect(
    pagerState: PagerState,
    loadingState: MutableState<Boolean>,
    records: List<DailyRecord>,
    pageState: MutableIntState,
    planState: MutableState<PlanUiState>,
    dateState: MutableState<DashboardEventHandler>,
) {
    // Starts false, so the first emission can never trigger a date change.
    val wasPagerScrolling = Ref.BooleanRef()
    snapshotFlow {
        Triple(pagerState.currentPage, pagerState.isScrollInProgress, loadingState.value)
    }.collect(
        DailyRecordCollector(wasPagerScrolling, records, pageState, planState, dateState),
    )
}
