/*
 * Emits null into _refreshTrigger, suspending the caller until the emit returns.
 */
package app.plan

suspend fun PlanViewModel.PlanStateResetTask() {
    _refreshTrigger.emit(null)
}
