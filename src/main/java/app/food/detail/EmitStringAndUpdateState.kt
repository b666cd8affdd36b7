/*
 * Emits the radio button title, then mirrors it into uiState's selectedRadioButtonTitle.
 */
package app.food.detail

import kotlinx.coroutines.flow.update

suspend fun EmitStringAndUpdateState(viewModel: FoodViewModel, text: String) {
    viewModel.radioButtonTitleFlow.emit(text)
    viewModel.uiState.update { it.copy(selectedRadioButtonTitle = text) }
}
