/*
 * Sets the CSV selection's start date, leaving a null selection unchanged; the top-level function
 * returns the same change as a coroutine block.
 */
package app.importdata

import java.time.LocalDate
import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportStartDate(startDate: LocalDate) {
    _csvState.update { state -> state?.copy(startDate = startDate) }
}

fun SetImportStartDate(viewModel: ImportDataViewModel, startDate: LocalDate, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SetImportStartDate(startDate) }
