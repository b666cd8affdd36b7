/*
 * Stores the chosen weight unit and enables weight-unit selection in one atomic update, so no
 * collector sees only one change; a null UI state stays null.
 */
package app.importdata

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportWeightUnit(unit: String) {
    _uiState.update { state ->
        state?.copy(
            selectedWeightUnit = unit,
            weightUnitEnabled = true,
        )
    }
}

fun SetImportWeightUnit(continuation: kotlin.coroutines.Continuation<*>?, unit: String, viewModel: ImportDataViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SetImportWeightUnit(unit) }
