/*
 * Emits null on the view model's dispatch flow, suspending until emitted.
 */
package app.plan

suspend fun PlanViewModel.emitEmptyState() {
    dispatchFlow.emit(null)
}
