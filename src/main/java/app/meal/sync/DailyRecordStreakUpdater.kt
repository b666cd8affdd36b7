/*
 * Stores whether the logged-day streak notification was shown for a daily record. It writes the
 * flag first through the local DAO and then as a field update to the remote sync manager, and
 * wraps the outcome in a Response.
 */
package app.meal.sync

import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class DailyRecordStreakUpdater(
    private val localSource: DailyRecordRepository2,
    private val remoteSource: DailyRecordSyncManager
) {

    suspend fun markLoggedDayStreak(record: DailyRecord): Response<Boolean> {
        return try {
            // A null flag means there is nothing to store, so the call ends early and still
            // reports success.
            val status = record.mealProgress.didShowLoggedDayStreakNotification ?: return Response.Success(true)
            Log.d("UpdateDidLoggedDays", "value -> $status")
            // A failed local update is only logged; the remote update still runs
            try {
                localSource.dailyRecordDao.updateDidShowNotification(record.dailyRecordID, status)
            } catch (e: Exception) {
                Log.e("UpdateDailyRecord", "fail", e)
            }
            val fields = hashMapOf<String, Any>("mealProgress.didShowLoggedDayStreakNotification" to status)
            remoteSource.updateDailyRecordFields(record.fetchDailyRecordDocument(), fields, record)
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
