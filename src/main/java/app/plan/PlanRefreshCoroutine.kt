/*
 * Offers plan refreshing both as a suspend extension and as a coroutine block that calls it.
 */
package app.plan

suspend fun PlanViewModel.refreshPlan() {
    planRefresher.refresh()
}

fun PlanRefreshTask(viewModel: PlanViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.refreshPlan() }
