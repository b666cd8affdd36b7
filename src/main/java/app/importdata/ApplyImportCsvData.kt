/*
 * Stores the given CSV selection, or null to clear it, then turns off weight-unit and from-user
 * flags.
 */
package app.importdata

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.ApplyImportCsvData(selectedState: ImportCSVData?) {
    _csvState.update { selectedState }
    _uiState.update { current -> current?.copy(weightUnitEnabled = false, isFromUser = false) }
}
