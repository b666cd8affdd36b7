/*
 * Reloads records for the given responses on the IO dispatcher, then schedules a selected-date
 * update.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlanViewModel.refreshResponses(responses: ArrayList<Any?>) {
    val result =
        withContext(Dispatchers.IO) {
            loadRecords(responses)
        }
    when (result) {
        is Response.Success<*> -> {
            result.data
        }
        is Response.Error -> {
            // A failure is only printed to standard output.
            println(result.failure)
        }
    }
    // The update is scheduled after either outcome, using the current selectedDate value.
    scheduleSelectedDateUpdate(selectedDate.value, fromExistingRecord = false)
}
