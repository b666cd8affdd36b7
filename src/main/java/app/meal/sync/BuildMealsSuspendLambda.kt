/*
 * Uploads an update for the given daily record's real registration date through the repository's
 * sync manager, labelled as building that date's meals.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordSyncManager
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class BuildMealsSuspendLambda(
    private val repository: PlannerRepository,
    private val dailyRecord: DailyRecord,
) {
    suspend operator fun invoke() {
        val dailyRecordSyncManager: DailyRecordSyncManager = repository.dailyRecordSyncManager
        val realRegistrationDate = dailyRecord.realRegistrationDate
        // The true flag and the label are passed to uploadDailyRecordUpdate unchanged.
        dailyRecordSyncManager.uploadDailyRecordUpdate(realRegistrationDate, true, "build_meals_of_current_date")
    }
}
