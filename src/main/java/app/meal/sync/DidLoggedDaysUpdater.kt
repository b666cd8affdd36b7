/*
 * Stores whether the perfect-day streak notification was shown, first in the local daily record
 * table and then in the remote record document, and reports the result as a Response.
 */
package app.meal.sync

import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class DidLoggedDaysUpdater(
    private val localRepository: DailyRecordRepository2,
    private val remoteRepository: DailyRecordSyncRepository,
) {
    suspend fun updateDidShowPerfectDayStreak(dailyRecord: DailyRecord): Response<Boolean> {
        return try {
            // A null flag returns Success at once, so neither store is written.
            val didShowNotification = dailyRecord.mealProgress.didShowPerfectDayStreakNotification
                ?: return Response.Success(true)
            Log.d("UpdateDidLoggedDays", "value -> $didShowNotification")

            val key = dailyRecord.dailyRecordID
            // A failed local write is only logged, so the remote update still runs.
            try {
                localRepository.dailyRecordDao.updateDidShowPerfectDayStreakNotification(key, didShowNotification)
            } catch (err: Exception) {
                Log.e("UpdateDailyRecord", "fail", err)
            }

            // The key is the full path of the nested mealProgress flag, so only that field goes
            // into the remote update.
            val map = hashMapOf<String, Any>(
                "mealProgress.didShowPerfectDayStreakNotification" to didShowNotification
            )

            val documentRef = dailyRecord.fetchDailyRecordDocument()
            remoteRepository.updateDailyRecordFields(documentRef, map, dailyRecord)

            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
