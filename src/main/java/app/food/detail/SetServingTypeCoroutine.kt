/*
 * Sets the current food's serving type, if one is selected, and turns compact format on for every
 * type except fraction.
 */
package app.food.detail

import kotlinx.coroutines.flow.update

fun SetServingTypeCoroutine(viewModel: FoodViewModel, servingType: String ) {
    viewModel.selectedFoodFlow.value?.selectedNumberOfServingType = servingType
    viewModel.uiState.update { it.copy( isCompactFormatActive = servingType != "fraction" ) }
}
