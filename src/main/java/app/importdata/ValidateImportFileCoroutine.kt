/*
 * Checks a chosen import file and fills csvState from the result, with isPermissionLoading set for
 * the whole check. An unknown app type only clears loading. An error response, or a response with
 * no dates or no fields, clears csvState, sets isFileError and logs an event for known apps.
 */
package app.importdata

import android.os.Bundle
import android.util.Log

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportValidationDtoResponse

import importapps.ImportApp

import java.io.File
import java.time.LocalDate

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.validateImportFile(appName: String?, file: File) {
    _uiState.update { state ->
        state?.copy(isPermissionLoading = true)
    }
    // If the type cannot be resolved, the function clears isPermissionLoading and returns here.
    val type = ImportApp.resolveImportType(appName)
    if (type == null) {
        _uiState.update { state ->
            state?.copy(isPermissionLoading = false)
        }
        return
    }
    val result = fileReader.validate(
        file = file,
        appName = type
    )
    // An error response is treated like a file without usable data
    val validation = when (result) {
        is Response.Success -> result.data
        is Response.Error -> null
    }
    if (validation != null) {
        // The success payload splits into the file name reported back and the validation data.
        val (fileNameResponse: String, data: ImportValidationDtoResponse) = validation
        // Both lists must be non-empty, so dates alone or fields alone count as a failed file.
        if (data.dates.isNotEmpty() &&
            data.fields.isNotEmpty()) {
            // The defaults come from the first and last entries, parsed as ISO dates.
            // totalDaysWithData counts entries, so three dates give 3 whatever span they cover.
            _csvState.update { current ->
                current?.copy(
                    defaultStartDate = data.dates.firstOrNull()
                        ?.let(LocalDate::parse),
                    defaultEndDate = data.dates.lastOrNull()
                        ?.let(LocalDate::parse),
                    totalDaysWithData = data.dates.size,
                    haveWeights = data.fields.contains("weight"),
                    haveBodyFat = data.fields.contains("bodyFat"),
                    name = fileNameResponse,
                    // The cached copy is kept so the import can read the file again.
                    fileData = file,
                    conflictDates = data.conflictDates.map { dateStr ->
                        LocalDate.parse(dateStr) },
                )
            }
            _uiState.update { state ->
                state?.copy(isFileError = false, isPermissionLoading = false)
            }
            return
        }
    }
    // Setting csvState to null drops any earlier file, so a failed pick leaves no stale dates
    // behind.
    _csvState.update { null }
    _uiState.update { state ->
        state?.copy(isFileError = true, isPermissionLoading = false)
    }
    val selectedApp = _uiState.value?.selectedApp
    try {
        // Only these five app keys map to a display name. Any other key gives null, and no event
        // is logged.
        val appName: String? = when(selectedApp){
            "healthConnect" -> "Health Connect"
            "myFitnessPal" -> "MyFitnessPal"
            "macrofactor" -> "MacroFactor"
            "cronometer" -> "Cronometer"
            "loseIt" -> "LoseIt"
            else -> null
        }
        appName?.let {
            val bundle2 = Bundle().apply {
                putString("appName", appName)
            }
            Log.d("LogEvent", "========= importDataError $bundle2 =========")
            preferences.eventLogger().logEvent(bundle2, "importDataError")
        }
    } catch (e: Exception) {
        // A failure while logging is printed and swallowed, so it never escapes
        // validateImportFile.
        e.printStackTrace()
    }
}
