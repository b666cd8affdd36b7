/*
 * Suspends until awaitFirstData on dataReadyFlow returns, then finishes without doing anything
 * else.
 */
package app.plan

suspend fun PlanViewModel.PlanDataReloadTask() {
    dataReadyFlow.awaitFirstData()
}
