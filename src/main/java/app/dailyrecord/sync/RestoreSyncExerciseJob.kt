package app.dailyrecord.sync

import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class RestoreSyncExerciseJob(
    private val owner: RestoreSyncExercisesCase,
    private val dailyRecord: DailyRecord,
) {
    /**
     * Requests an immediate upload for this record's date, tagged with a fixed reason string.
     */
    suspend fun run() {
        val mDate = g_2.S0(dailyRecord.realRegistrationDate)
        owner.eventTracker.uploadDailyRecordUpdate(
            date = mDate,
            immediate = true,
            reason = "restore_sync_exercise",
        )
    }
}
