/*
 * Enables or disables weight-unit selection on a non-null UI state.
 */
package app.importdata

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportWeightUnitEnabled(isEnabled: Boolean) {
    _uiState.update { state ->
        state?.copy(
            weightUnitEnabled = isEnabled,
            selectedWeightUnit = if (isEnabled) state.selectedWeightUnit else null,
        )
    }
}

fun SetImportWeightUnitEnabled(viewModel: ImportDataViewModel, isEnabled: Boolean, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SetImportWeightUnitEnabled(isEnabled) }
