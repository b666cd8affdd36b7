/*
 * Submits an import after a date-conflict check, sending Health Connect records through the
 * analytics call and every other source through the CSV parser. Both submit calls read the shared
 * _uiState and csvState. Each result clears isLoading, then emits true on _loading for success or
 * true on _error for a lost connection.
 */
package app.importdata

import app.weight.data.toLocalDate
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportHealthConnectBodyFat
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportHealthConnectWeight

import kotlinx.coroutines.flow.update

/**
 * Sets isLoading only once the conflict check passes; every submit path below clears it again,
 * including the one that skips submission.
 *
 * Guess (reviewer): the view model has no event flows of its own, so the import-success event is
 * its _loading flow (a Boolean set back by ImportDataSetFlagSuspendLambda) and the no-connection
 * event its _error flow.
 */
internal suspend fun ImportDataViewModel.importSubmit(sourceApp: String?) {

        // Without an explicit source, a conflict date inside the import range stops the import
        if(sourceApp == null &&  _csvState.value?.conflictDates?.any { date ->
                    val realStartDate = _csvState.value?.fetchRealStartDate()
                    // The conflict test is inclusive at both ends. With a real range from the 1st
                    // to the 31st of a month, a conflict on the 31st is neither before the start
                    // nor after the end, so it stops the import. A null csvState, null
                    // conflictDates or a missing bound makes the test false, and the import goes
                    // ahead.
                    val realEndDate = _csvState.value?.fetchRealEndDate()
                    realStartDate != null && realEndDate != null &&
                            !date.isBefore(realStartDate) && !date.isAfter(realEndDate)} == true){
            // The conflict dialog is the view model's dialogState.
            EmitImportFlagValue(true)
        }else{
            // A null uiState stays null, because copy is only called on a non-null state.
            _uiState.update { state ->
                state?.copy(isLoading = true)
            }
            // The branch is chosen by the selected app key in uiState, not by sourceApp.
            if(_uiState.value?.selectedApp == "healthConnect"){
                val startDate = _csvState.value?.fetchRealStartDate()
                val endDate = _csvState.value?.fetchRealEndDate()

                if (startDate != null && endDate != null) {

                    // _allApps holds the fetched weights and _filteredApps the body-fat records (FetchHealthConnectImportData).
                    @Suppress("UNCHECKED_CAST")
                    val weightConverted = (_allApps as List<ImportHealthConnectWeight>)
                        .filter { health ->
                            val registrationDate = health.weight.fetchRealRegistrationDate(context).toLocalDate()
                            // Keeps only weights whose registration day lies in the inclusive
                            // range, so records on the start day and on the end day are both
                            // submitted.
                            registrationDate in startDate..endDate
                        }

                    @Suppress("UNCHECKED_CAST")
                    val bodyFatConverted = (_filteredApps as List<ImportHealthConnectBodyFat>)
                        .filter { health ->
                            val registrationDate = health.zalreTec.fetchRealRegistrationDate(context)!!
                                .toLocalDate()
                            // The same inclusive filter is applied to the body-fat records.
                            registrationDate in startDate..endDate
                        }

                    val result = analytics.submitHealthConnect(
                        uiData = _uiState.value,
                        importCSVData = csvState.value,
                        appName = sourceApp,
                        weight = weightConverted,
                        bodyMeasures = bodyFatConverted
                    )

                    when (result) {
                        is Response.Success<*> -> {
                            _uiState.update { it?.copy(isLoading = false) }
                            // On success, true on _loading is the signal, and the tracking call
                            // then reads selectedApp from the updated uiState.
                            _loading.emit(true)
                            preferences.trackImportSuccess(_uiState.value?.selectedApp)
                        }
                        is Response.Error -> {
                            _uiState.update { it?.copy(isLoading = false) }
                            // Only a lost connection produces an event, and any other failure just
                            // ends loading.
                            when (result.failure) {
                                is Failure.NoInternetConnection ->  _error.emit(true)
                                else ->{
                                }
                            }
                        }
                    }
                }else{
                    // Without both real dates nothing is submitted, but isLoading is still cleared
                    // so it is not left true.
                    _uiState.update { it?.copy(isLoading = false) }
                }
            }else {
                // Every source other than Health Connect goes through the CSV parser with the same
                // uiState, csvState and sourceApp.
                val result = csvParser.submit(
                    uiState = _uiState.value,
                    importCSVData = csvState.value,
                    appName = sourceApp
                )

                when (result) {
                    is Response.Success<*> -> {
                        _uiState.update { it?.copy(isLoading = false) }
                        _loading.emit(true)
                        preferences.trackImportSuccess(_uiState.value?.selectedApp)
                    }

                    is Response.Error -> {
                        _uiState.update { it?.copy(isLoading = false) }
                        when (result.failure) {
                            is Failure.NoInternetConnection -> _error.emit(true)
                            else -> {
                            }
                        }
                    }
                }
            }
        }
}

/**
 * Wraps importSubmit in a block with a CoroutineScope receiver, the shape that launch accepts.
 */
fun ImportSubmitCoroutine(continuation: kotlin.coroutines.Continuation<*>?, sourceApp: String?, viewModel: ImportDataViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.importSubmit(sourceApp) }
