/*
 * Pushes one enabled flag into the view model's enabled flow.
 */
package app.plan

suspend fun emitEnabled(viewModel: PlanViewModel, enabled: Boolean) {
    viewModel.enabledFlow.emit(enabled)
}
