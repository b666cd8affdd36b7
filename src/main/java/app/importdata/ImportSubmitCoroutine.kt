package app.importdata

import app.weight.data.toLocalDate
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

import kotlinx.coroutines.flow.update

/**
 * Sets isLoading only once the conflict check passes; every submit path below clears it again,
 * including the one that skips submission.
 */
internal suspend fun ImportDataViewModel.importSubmit(sourceApp: String?) {

        // Without an explicit source, a conflict date inside the import range stops the import
        if(sourceApp == null &&  _csvData.value?.conflictDates?.any { date ->
                    val realStartDate = _csvData.value?.fetchRealStartDate()
                    val realEndDate = _csvData.value?.fetchRealEndDate()
                    // Both bounds are inclusive. If either real date is missing, no date counts as
                    // a conflict and the import goes ahead.
                    realStartDate != null && realEndDate != null &&
                            !date.isBefore(realStartDate) && !date.isAfter(realEndDate)} == true){
            showConflictDialog(true)
        }else{
            _uiState.update { state ->
                state?.copy(isLoading = true)
            }
            // Health Connect records are filtered here by the import range. Other apps send the
            // file through csvImporter.
            if(_uiState.value?.selectedApp == "healthConnect"){
                val startDate = _csvData.value?.fetchRealStartDate()
                val endDate = _csvData.value?.fetchRealEndDate()

                if (startDate != null && endDate != null) {

                    val weightConverted = apps
                        .filter { health ->
                            val registrationDate = health.weight.fetchRealRegistrationDate(context).toLocalDate()
                            registrationDate in startDate..endDate
                        }

                    val bodyFatConverted = allApps
                        .filter { health ->
                            val registrationDate = health.zalreTec.fetchRealRegistrationDate(context)!!
                                .toLocalDate()
                            registrationDate in startDate..endDate
                        }

                    val result = analytics.submitHealthConnect(
                        uiData = _uiState.value,
                        importCSVData = csvData.value,
                        appName = sourceApp,
                        weight = weightConverted,
                        bodyMeasures = bodyFatConverted
                    )

                    when (result) {
                        is Response.Success<*> -> {
                            _uiState.update { it?.copy(isLoading = false) }
                            importSuccessEvent.emit(true)
                            // Reads selectedApp after the update; copy only changes isLoading, so
                            // the value is the one that was submitted.
                            preferences.trackImportSuccess(_uiState.value?.selectedApp)
                        }
                        is Response.Error -> {
                            _uiState.update { it?.copy(isLoading = false) }
                            // Only a missing connection raises an event. Any other failure just
                            // ends the loading state.
                            when (result.failure) {
                                is Failure.NoInternetConnection ->  noInternetEvent.emit(true)
                                else ->{
                                }
                            }
                        }
                    }
                }else{
                    // Without both real dates nothing is submitted and no event is emitted.
                    _uiState.update { it?.copy(isLoading = false) }
                }
            }else {
                val result = csvImporter.submit(
                    uiState = _uiState.value,
                    importCSVData = csvData.value,
                    appName = sourceApp
                )

                when (result) {
                    is Response.Success<*> -> {
                        _uiState.update { it?.copy(isLoading = false) }
                        importSuccessEvent.emit(true)
                        preferences.trackImportSuccess(_uiState.value?.selectedApp)
                    }

                    is Response.Error -> {
                        _uiState.update { it?.copy(isLoading = false) }
                        when (result.failure) {
                            is Failure.NoInternetConnection -> noInternetEvent.emit(true)
                            else -> {
                            }
                        }
                    }
                }
            }
        }
}

fun ImportSubmitCoroutine(continuation: kotlin.coroutines.Continuation<*>?, sourceApp: String?, viewModel: ImportDataViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.importSubmit(sourceApp) }
