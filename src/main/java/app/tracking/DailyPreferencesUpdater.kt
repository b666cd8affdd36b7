/*
 * Uploads a daily record update for each calendar day from startDate through the day of the most
 * recent daily record, as a suspend block that coroutine launch calls accept.
 */
package app.tracking

import app.weight.data.startOfDay
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import java.util.Date

class DailyPreferencesUpdater(private val parent: ExerciseSyncHelper, private val startDate: Date) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dailyRecord = parent.dailyRecordRepository.getLastDailyRecord()
        val calendar = Calendar.getInstance()
        calendar.time = startDate.startOfDay()
        // Both ends are compared at start of day, so a startDate later than the last record's day
        // uploads nothing.
        while (calendar.time <= dailyRecord.registrationDate.startOfDay()) {
            parent.dailyRecordSyncManager.uploadDailyRecordUpdate(calendar.time, true,"update_user_preferences_remote")
            calendar.add(Calendar.DATE, 1)
        }
    }
}
