/*
 * Sets isFromUser on a non-null UI state; the top-level function returns the same change as a
 * coroutine block.
 */
package app.importdata

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportFlagOne(value: Boolean) {
    _uiState.update { state -> state?.copy(isFromUser = value) }
}

fun SetImportFlagOne(viewModel: ImportDataViewModel, value: Boolean, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SetImportFlagOne(value) }
