package app.food.screen

import androidx.lifecycle.viewModelScope
import app.food.detail.FoodViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Resets the focus of the food editor.
 *
 * The editing flag is cleared on the IO dispatcher. If the quantity field is focused, focus is
 * requested again for it; otherwise a copy of [state] is pushed back to the view model.
 *
 * @param viewModel The FoodViewModel whose scope runs the background work.
 * @param state The current FoodUiState.
 */
internal fun FoodFocusResetCoroutine(
    viewModel: FoodViewModel,
    state: FoodUiState,
) {
    // Each launch is a separate coroutine on the IO pool. Clearing the editing flag is therefore
    // not ordered before the focus request below.
    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.setEditingEnabled(false) }
    if (state.isQuantityFocused) {
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.requestFocus(2) }
    } else {
        // This runs synchronously on the calling thread, so it can land before the editing flag
        // above is cleared.
        viewModel.updateUiState(state.copy())
    }
}
