/*
 * Suspending producer body for a ProduceStateScope. It waits 450 ms when there is no view model or
 * the view model still has needsInitialDelay set, and clears that flag so later runs skip the
 * wait. It then collects the view model's widgetsFlow with a StateValueCollector built on the
 * scope. With a null view model it only waits and returns.
 */
package app.progress.widgets

import app.nutrition.progress.ProgressTrackerViewModel
import kotlinx.coroutines.delay

class ProgressTrackerFlowCollector(
    @JvmField val viewModel: ProgressTrackerViewModel?
) : suspend (androidx.compose.runtime.ProduceStateScope<Any?>) -> Unit {

    override suspend fun invoke(scope: androidx.compose.runtime.ProduceStateScope<Any?>) {
        if (viewModel == null || viewModel.needsInitialDelay) {
            delay(450L)
            if (viewModel != null) {
                viewModel.needsInitialDelay = false
            }
        }
        if (viewModel != null) {
            val widgetsFlow = viewModel.widgetsFlow
            if (widgetsFlow != null) {
                widgetsFlow.collect(StateValueCollector(scope, 0))
            }
        }
    }
}
