package app.importdata

import kotlinx.coroutines.flow.update

class ImportUiResetCoroutine(
    private val viewModel: ImportDataViewModel
) {
    operator fun invoke() {
        // Null state stays null; an existing state only has its add-files loading flag cleared.
        viewModel._uiState.update {
            it?.copy(isLoadingAddFiles = false)
        }
    }
}
