/*
 * Tracks which meal header sits nearest the centre of the visible list on the pager page mealId,
 * and passes each changed VisibleShareState to the dashboard handler through a UiEventCollector of
 * kind 13.
 */
package app.plan2

import android.util.Log
import app.actions.DashboardEventHandler
import app.plan.banner.PlanLazyItem
import app.ui.callbacks.UiEventCollector
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.distinctUntilChanged

class ShareTargetObserver(
    private val viewModel: PagerState,
    private val mealId: Int,
    private val listState: LazyListState,
    private val items: SnapshotStateList<PlanLazyItem>,
    private val scrollOffset: State<Int>,
    private val scrollCallback: DashboardEventHandler
) {
    suspend fun observe() {
        // snapshotFlow re-runs VisibleMealLookup whenever state it reads changes, such as the
        // pager page, the list scroll, the items or scrollOffset, and data-class equality lets
        // distinctUntilChanged drop equal results.
        Log.d("PlanScreen", "launch effect screenshotShareTarget observer")
        (
            androidx.compose.runtime.snapshotFlow(
                VisibleMealLookup(
                    mealId,
                    0,
                    viewModel,
                    listState,
                    items,
                    scrollOffset
                )
            )
        ).distinctUntilChanged().collect(UiEventCollector(scrollCallback, 13))
    }
}
