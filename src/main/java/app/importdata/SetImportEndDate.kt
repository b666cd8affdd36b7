/*
 * Sets the CSV selection's end date, leaving a null selection unchanged; the top-level function
 * returns the same change as a coroutine block.
 */
package app.importdata

import java.time.LocalDate
import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportEndDate(endDate: LocalDate) {
    _csvState.update { state -> state?.copy(endDate = endDate) }
}

fun SetImportEndDate(viewModel: ImportDataViewModel, endDate: LocalDate, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SetImportEndDate(endDate) }
