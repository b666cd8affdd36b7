/*
 * Runs the view model's async action as the initial load.
 */
package app.plan

internal suspend fun PlanViewModel.runInitialLoad() {
    asyncAction.execute()
}
