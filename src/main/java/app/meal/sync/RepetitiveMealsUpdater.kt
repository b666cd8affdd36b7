/*
 * Uploads a repetitive-meals update for a given day, then for each day from today through the
 * latest daily record's registration day, reading that end bound from the repository and sending
 * each update through the sync manager.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordSyncManager
import app.weight.data.DailyRecordRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

class RepetitiveMealsUpdater(
    private val dailyRecords: DailyRecordRepository,
    private val mealRepository: DailyRecordSyncManager
) {

    suspend fun updateRepetitiveMeals(newDate: Date): Response<Boolean> {
        return try {
            val latestRecord = dailyRecords.getLatestRecord()

            val startBoundary = Calendar.getInstance().apply {
                time = DateUtils.startOfDay(Date())
            }

            mealRepository.uploadDailyRecordUpdate(
                DateUtils.startOfDay(newDate),
                true,
                "update_repetitive_meals_in_daily_record_collection"
            )
            // Walks day by day from today up to the latest record's registration date.
            while (startBoundary.time <= DateUtils.startOfDay(latestRecord.fetchRealRegistrationDate())) {
                mealRepository.uploadDailyRecordUpdate(
                    startBoundary.time,
                    true,
                    "update_repetitive_meals_in_daily_record_collection"
                )
                // Comparing start-of-day values makes the bound inclusive: if today is Monday and
                // the latest record is Wednesday, Monday, Tuesday and Wednesday are uploaded; a
                // latest date before today uploads nothing here.
                startBoundary.add(Calendar.DATE, 1)
            }
            Response.Success(true)
        } catch (e: Exception) {
            // An exception from any step, including one thrown mid-loop, stops the remaining days
            // and is returned as an error.
            Response.Error(e)
        }
    }

}
