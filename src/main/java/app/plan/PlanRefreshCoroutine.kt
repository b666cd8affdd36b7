package app.plan

/**
 * This delegates to planRefresher and suspends until its refresh returns.
 */
suspend fun PlanViewModel.refreshPlan() {
    planRefresher.refresh()
}
