/*
 * Only for premium users, uploads daily records from the given date through date.endOfDay() via
 * the planner's remote source; non-premium users return without any call.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date
import app.weight.data.endOfDay

class UploadDailyRecordsByDateJob(
    private val user: User,
    private val planner: ExerciseRecordUpdater,
    private val date: Date
) {
    suspend fun run() {
        if (!user.isPremium()) return

        // The range end comes from the same date, not from a separate Sunday value.
        val sunday = date.endOfDay()
        planner.remoteSource.uploadDailyRecordsRange(
            traceOfCall = "upload_daily_record_by_date_plan_items_many_days",
            startDate = date,
            endDate = sunday
        )
    }
}
