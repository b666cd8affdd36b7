/*
 * Refreshes plan data by delegating to the view model's refresher.
 */
package app.plan

private suspend fun PlanViewModel.refreshPlanData() {
    planDataRefresher.refresh()
}
