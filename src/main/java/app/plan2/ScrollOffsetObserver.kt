/*
 * Feeds a flow built from an ActionLambda over the list, pager, plan state and scroll offset into
 * a mode-0 ScrollOffsetCollector, so the handler gets offsets only for mealId's page.
 */
package app.plan2

import android.util.Log
import app.actions.DashboardEventHandler
import app.plan.banner.PlanUiState
import app.ui.compose2.ActionLambda
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.distinctUntilChanged

class ScrollOffsetObserver(
    private val listState: LazyListState,
    private val viewModel: PagerState,
    private val mealPlanState: PlanUiState,
    private val scrollOffset: State<Int>,
    private val mealId: Int,
    private val scrollCallback: DashboardEventHandler
) {
    /**
     * Suspends for as long as collection runs, and distinctUntilChanged keeps an identical
     * consecutive value from sending the same offset again.
     */
    suspend fun observe() {
        Log.d("PlanScreen", "launch effect scrollOffset observer")
        (
            T0.t_2.L(
                ActionLambda(
                    listState,
                    viewModel,
                    mealPlanState,
                    scrollOffset,
                    11
                )
            )
        ).distinctUntilChanged().collect(ScrollOffsetCollector(mealId, scrollCallback))
    }
}
