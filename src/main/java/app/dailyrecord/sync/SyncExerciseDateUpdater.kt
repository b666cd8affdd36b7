/*
 * Uploads a daily record update for the start of the record's day, tagged as a sync-exercise
 * update.
 */
package app.dailyrecord.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.weight.data.DateUtils

suspend fun ExerciseSyncUpdater.syncExerciseDate(record: DailyRecord) {
    val updateThisDate = DateUtils.startOfDay(record.realRegistrationDate)
    syncRepository.uploadDailyRecordUpdate(updateThisDate, true, "update_sync_exercise")
}
