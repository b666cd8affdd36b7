package app.importdata

import android.os.Bundle
import android.util.Log

import com.facebook.appevents.I
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportValidationDtoResponse

import importapps.ImportApp

import java.io.File

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.validateImportFile(appName: String?, file: File) {
    _uiState.update { state ->
        state?.copy(isPermissionLoading = true)
    }
    // If the type cannot be resolved, the function returns here and isPermissionLoading stays
    // true.
    val type = ImportApp.resolveImportType(appName)
    val result = fileReader.validate(
        file = file,
        appName = type ?: return
    )
    // An error response is treated like a file without usable data
    val validation = when (result) {
        is Response.Success<*> -> result.data
        is Response.Error -> null
    }
    if (validation != null) {
        val (fileNameResponse: String, data: ImportValidationDtoResponse) = validation
        // Start and end come from the first and last entries, so the list order sets the range.
        // numberOfDays counts entries, so 30 dates give 30 even with gaps.
        if (data.dates.isNotEmpty() &&
            data.fields.isNotEmpty()) {
            _csvData.update { current ->
                current?.copy(
                    startDate = data.dates.firstOrNull()
                        ?.I(),
                    endDate = data.dates.lastOrNull()
                        ?.I(),
                    numberOfDays = data.dates.size,
                    weight = data.fields.contains("weight"),
                    bodyFat = data.fields.contains("bodyFat"),
                    fileName = fileNameResponse,
                    conflictDates = data.conflictDates.map { dateStr ->
                        dateStr.I() },
                )
            }
            _uiState.update { state ->
                state?.copy(isFileError = false, isPermissionLoading = false)
            }
            return
        }
    }
    // Every failure clears csvData, so the range of an earlier file cannot be submitted.
    _csvData.update { null }
    _uiState.update { state ->
        state?.copy(isFileError = true, isPermissionLoading = false)
    }
    val selectedApp = _uiState.value?.selectedApp
    // A logging exception is only printed, so the error state set above stays in place.
    try {
        // Maps internal keys to display names for the event. Unknown keys log nothing.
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
        e.printStackTrace()
    }
}
