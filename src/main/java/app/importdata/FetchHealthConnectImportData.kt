/*
 * Loads import data from importRepository into view model state, showing isLoading meanwhile.
 * Success fills _allApps, _filteredApps and a CSV state built from the response's dates, totals,
 * flags and conflict dates, then emits true on _permissionGranted. An error result empties both
 * lists and clears the CSV state. Both paths clear isLoading.
 */
package app.importdata

import android.net.Uri
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportDataHealthConnectResponse
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.FetchHealthConnectImportData() {
    _uiState.update { current -> current?.copy(isLoading = true) }
    val result = importRepository.fetchImportData()
    // An error result maps to null, so its details are dropped and the failure branch below runs.
    val data: ImportDataHealthConnectResponse? = when (result) {
        is Response.Success -> result.data
        is Response.Error -> null
    }
    if (data != null) {
        // _allApps keeps the weights and _filteredApps the body-fat records for importSubmit.
        _allApps = data.importWeights
        _filteredApps = data.importBodyFats
        _csvState.update {
            ImportCSVData(
                uri = Uri.EMPTY,
                name = "",
                defaultStartDate = data.importDataInfo.defaultStartDate,
                defaultEndDate = data.importDataInfo.defaultEndDate,
                totalDaysWithData = data.importDataInfo.totalDaysWithData,
                haveWeights = data.importDataInfo.haveWeights,
                haveBodyFat = data.importDataInfo.haveBodyFat,
                fileData = null,
                conflictDates = data.importDataInfo.conflictDates,
            )
        }
    } else {
        _allApps = emptyList<Any?>()
        _filteredApps = emptyList<Any?>()
        _csvState.update { null }
    }
    // The error flag is raised whenever no import data could be loaded.
    _uiState.update { current -> current?.copy(isLoading = false, hasError = data == null) }
    // Emitted after the UI update, so a collector reacting to true already sees isLoading false.
    if (data != null) {
        _permissionGranted.emit(true)
    }
}
