/*
 * Suspends until the view model's dataLoader finishes load, then returns its result.
 */
package app.plan

internal suspend fun PlanViewModel.suspendLoad() = dataLoader.load()
