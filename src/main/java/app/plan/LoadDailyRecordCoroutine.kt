/*
 * Re-fetches the selected day's record by its id on the IO dispatcher and saves the fresh copy; it
 * stops quietly if no record or id is set, the fetch fails, or the data is null.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlanViewModel.LoadDailyRecordCoroutine(): Unit {
    val dailyRecord = this.dailyRecordByDate.value ?: return
    val dailyRecordId = dailyRecord.dailyRecordID ?: return
    // Only the repository call runs on IO; the save below runs back on the caller's dispatcher.
    val response = withContext(Dispatchers.IO) { this@LoadDailyRecordCoroutine.dailyRecordRepository.fetchDailyRecordById(dailyRecordId) }
    if (response is Response.Success<*>) {
        val it = response.data as DailyRecord?
        if (it != null) this.saveDailyRecordAsync(it)
    }
}
