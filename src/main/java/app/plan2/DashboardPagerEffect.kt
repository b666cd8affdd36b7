/*
 * Forwards each change of the pager's current page to onPageChange by turning the snapshot read
 * into a flow. The call suspends in collect until its coroutine is cancelled.
 */
package app.plan2

import android.util.Log
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.database.migrations.AppPreferences
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun DashboardPagerEffect(
    pagerState: PagerState,
    pagerController: AppPreferences,
    onPageChange: (Int) -> Unit
) {
    Log.d("PlanScreen", "launch effect dashboardPager")
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collect { page -> onPageChange(page) }
}
