package app.importdata

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportStatusText(statusText: String?) {
    // Sets which date the calendar picks (importCsv passes "startDate"/"endDate"); does nothing while
    // the UI state is null, other fields are kept. Null closes the calendar.
    _uiState.update { state -> state?.copy(calendarVisibleType = statusText) }
}

fun SetImportStatusText(continuation: kotlin.coroutines.Continuation<*>?, statusText: String?, viewModel: ImportDataViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SetImportStatusText(statusText) }
