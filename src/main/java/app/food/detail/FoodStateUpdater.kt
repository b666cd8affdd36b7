/*
 * Emits the premium flag on premiumFlow, then copies it into the UI state's isPremium.
 */
package app.food.detail

import kotlinx.coroutines.flow.update

suspend fun FoodViewModel.updatePremiumState(viewModel: FoodViewModel, premium: Boolean) {
    viewModel.premiumFlow.emit(premium)
    viewModel.uiStateFlow.update { currentState ->
        currentState.copy(isPremium = premium)
    }
}
