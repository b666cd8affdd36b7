/*
 * Emits one pair into the view model's items flow from a coroutine.
 */
package app.plan

suspend fun collectAndEmit(viewModel: PlanViewModel, item: Pair<Any?, Any?>) {
    viewModel.itemsFlow.emit(item)
}
