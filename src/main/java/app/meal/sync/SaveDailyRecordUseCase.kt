/*
 * Saves a daily record through DailyRecordRepository2 and reduces the outcome to Success(true) or
 * an error. Exceptions thrown by the save also come back as Response.Error.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveDailyRecordUseCase(
        private val dailyRecordRepository: DailyRecordRepository2,
        private val analyticsTracker: DailyRecordSyncManager
) {
    suspend fun saveDailyRecord(dailyRecord: DailyRecord): Response<Boolean?> {
        return try {
            // The repository's own Error is rewrapped with the same failure, so callers get one
            // Response shape however the save failed.
            when (val response = dailyRecordRepository.saveDailyRecord(dailyRecord)) {
                is Response.Success -> {
                    CoroutineScope(Dispatchers.IO).launch {
                    }
                    Response.Success(true)
                }
                is Response.Error -> Response.Error(response.failure)
            }
        } catch (error: Exception) {
            Response.Error(error)
        }
    }
}
