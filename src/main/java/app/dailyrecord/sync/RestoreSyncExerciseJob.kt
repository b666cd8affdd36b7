/*
 * Requests an immediate upload of a daily-record update for the record's day, tagged with the
 * restore-sync-exercise reason.
 */
package app.dailyrecord.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.weight.data.DateUtils

class RestoreSyncExerciseJob(
    private val owner: RestoreSyncExercisesCase,
    private val dailyRecord: DailyRecord,
) {
    suspend fun run() {
        // Truncated to the start of the day, so any time within the day gives the same date.
        val mDate = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
        owner.eventTracker.uploadDailyRecordUpdate(
            date = mDate,
            immediate = true,
            reason = "restore_sync_exercise",
        )
    }
}
