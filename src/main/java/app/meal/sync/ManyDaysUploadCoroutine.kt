/*
 * Uploads the date span of the given daily records through the syncer's user repository.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun uploadManyDays(exerciseSync: ExercisePreferenceSyncer, records: List<DailyRecord>) {
    // Nothing to upload when no daily records were loaded
    if (records.isEmpty()) return
    // The range ends are the first and last records as listed, not a minimum or maximum.
    val startDate = records.first().realRegistrationDate
    val endDate = records.last().realRegistrationDate
    exerciseSync.userRepository.uploadDailyRecordsRange(
        "upload_daily_record_by_date_plan_items_many_days",
        startDate,
        endDate
    )
}
