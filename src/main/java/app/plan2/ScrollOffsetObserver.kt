package app.plan2

import android.util.Log
import app.actions.DashboardEventHandler
import app.plan.banner.PlanUiState
import app.ui.compose2.ActionLambda

class ScrollOffsetObserver(
    private val listState: r0.z_2,
    private val viewModel: u0.H_2,
    private val mealPlanState: PlanUiState,
    private val scrollOffset: T0.j1_2<Int>,
    private val mealId: Int,
    private val scrollCallback: DashboardEventHandler
) {
    suspend fun observe() {
        Log.d("PlanScreen", "launch effect scrollOffset observer")
        // Each emitted value reaches a ScrollOffsetCollector in mode 0, which reports to
        // scrollCallback only for this mealId.
        lm.u_2.m(
            T0.t_2.L(
                ActionLambda(
                    listState,
                    viewModel,
                    mealPlanState,
                    scrollOffset,
                    11
                )
            )
        ).collect(ScrollOffsetCollector(mealId, scrollCallback))
    }
}
