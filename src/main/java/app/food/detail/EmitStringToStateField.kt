/*
 * Emits the calories text and also stores it as uiState's calories.
 */
package app.food.detail

import kotlinx.coroutines.flow.update

suspend fun EmitStringToStateField(viewModel: FoodViewModel, text: String) {
    viewModel.caloriesLabelFlow.emit(text)
    viewModel.uiState.update { it.copy(calories = text) }
}
