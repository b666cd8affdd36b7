/*
 * Emits a selected index, or null, into the view model's selectedIndexFlow.
 */
package app.food.detail

suspend fun EmitIntegerFlow(viewModel: FoodViewModel, selectedIndex: Int?) {
    viewModel.selectedIndexFlow.emit(selectedIndex)
}

/**
 * Returns a launchable block that clears the selection by emitting null.
 */
fun EmitIntegerFlow(viewModel: FoodViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { EmitIntegerFlow(viewModel, null) }
