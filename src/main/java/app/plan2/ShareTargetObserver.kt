package app.plan2

import android.util.Log
import app.actions.DashboardEventHandler
import app.plan.banner.PlanLazyItem
import app.ui.callbacks.UiEventCollector

class ShareTargetObserver(
    private val viewModel: u0.H_2,
    private val mealId: Int,
    private val listState: r0.z_2,
    private val items: h1.p_2<PlanLazyItem>,
    private val scrollOffset: T0.j1_2<Int>,
    private val scrollCallback: DashboardEventHandler
) {
    suspend fun observe() {
        Log.d("PlanScreen", "launch effect screenshotShareTarget observer")
        // Each VisibleShareState from mode 0 of VisibleMealLookup is passed to UiEventCollector in
        // mode 13.
        lm.u_2.m(
            T0.t_2.L(
                VisibleMealLookup(
                    mealId,
                    0,
                    viewModel,
                    listState,
                    items,
                    scrollOffset
                )
            )
        ).collect(UiEventCollector(scrollCallback, 13))
    }
}
