package app.importdata

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportStatusText(statusText: String) {
    // Does nothing while the UI state is null; other fields are kept.
    _uiState.update { state -> state?.copy(statusText = statusText) }
}
