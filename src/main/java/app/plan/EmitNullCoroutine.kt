/*
 * Emits null into the view model's clearedFlow from a coroutine.
 */
package app.plan

suspend fun emitNullCoroutine(viewModel: PlanViewModel) {
    viewModel.clearedFlow.emit(null)
}
