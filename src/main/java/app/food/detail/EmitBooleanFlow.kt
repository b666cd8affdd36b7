/*
 * Emits the given enabled flag into the view model's canAddFlow.
 */
package app.food.detail

suspend fun EmitBooleanFlow(viewModel: FoodViewModel, enabled: Boolean) {
    viewModel.canAddFlow.emit(enabled)
}
