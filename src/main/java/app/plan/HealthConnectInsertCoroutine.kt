/*
 * Saves a day's record items away from the caller's thread and prints the outcome; a failure is
 * printed, not thrown or returned.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlanViewModel.insertHealthConnectData(dailyRecord: DailyRecord) {
    // The IO dispatcher keeps the repository work off the calling thread.
    when (val result = withContext(Dispatchers.IO) { saveDailyRecordItems(dailyRecord) }) {
        is Response.Success<*> -> println("health connect insert nutrition and hydration data")
        is Response.Error -> println(result.failure)
    }
}
