package app.dailyrecord.sync

import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Sends the same date key, flag and tag as RestoreSyncExercisesCase's upload.
 */
suspend fun ExerciseSyncUpdater.syncExerciseDate(record: DailyRecord) {
    val updateThisDate = g_2.S0(record.realRegistrationDate)
    syncRepository.uploadDailyRecordUpdate(updateThisDate, true, "update_sync_exercise")
}
