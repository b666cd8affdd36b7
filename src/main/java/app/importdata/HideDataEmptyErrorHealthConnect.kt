package app.importdata

import kotlinx.coroutines.flow.update

/** Closes the "no Health Connect data" warning: clears hasError; a null UI state stays null. */
fun ImportDataViewModel.hideDataEmptyErrorHealthConnect() {
    _uiState.update { state -> state?.copy(hasError = false) }
}
