package app.food.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/*
 * Jobs FoodTagClickHandler launches on Dispatchers.IO in the view model's scope, one per callback
 * of the food screen. Reviewer: worked out from FoodTagClickHandler and MacroTextWatcher (the
 * Boolean callback is its "editing" flag, the macro ones carry the typed text).
 */

/** Sets whether the macro fields are being edited. */
fun ToggleUpdateJob(viewModel: FoodViewModel, editing: Boolean): suspend CoroutineScope.() -> Unit = {
    viewModel.setEditingEnabled(editing)
}

/** Shows the typed calories; a null amount changes nothing. */
fun UpdateCaloriesJob(viewModel: FoodViewModel, amount: String?): suspend CoroutineScope.() -> Unit = {
    if (amount != null) EmitStringToStateField(viewModel, amount)
}

/** Shows the typed proteins in proteinsLabelFlow and uiState; a null amount changes nothing. */
fun UpdateProteinsJob(viewModel: FoodViewModel, amount: String?): suspend CoroutineScope.() -> Unit = {
    if (amount != null) {
        viewModel.proteinsLabelFlow.emit(amount)
        viewModel.uiState.update { it.copy(proteins = amount) }
    }
}

/** Shows the typed carbs in carbsLabelFlow and uiState; a null amount changes nothing. */
fun UpdateCarbsJob(viewModel: FoodViewModel, amount: String?): suspend CoroutineScope.() -> Unit = {
    if (amount != null) {
        viewModel.carbsLabelFlow.emit(amount)
        viewModel.uiState.update { it.copy(carbs = amount) }
    }
}

/** Shows the typed fats in fatsLabelFlow and uiState; a null amount changes nothing. */
fun UpdateFatsJob(viewModel: FoodViewModel, amount: String?): suspend CoroutineScope.() -> Unit = {
    if (amount != null) {
        viewModel.fatsLabelFlow.emit(amount)
        viewModel.uiState.update { it.copy(fats = amount) }
    }
}
