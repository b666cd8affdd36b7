/*
 * Pulls the daily records for the 365 days after a start date, including remote data, and saves
 * every meal found in them to the local meal store. It then returns the record for a separately
 * given date.
 */
package app.meal.sync

import support.util.errorResponse
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date
import app.weight.data.DateUtils

class FetchYearlyMealsUseCase(
    private val mealSaver: MealRepository,
    private val repository: DailyRecordRepository2
) {

    suspend fun fetchYearlyMeals(
        date: Date,
        endDate: Date
    ): Response<DailyRecord?> {
        return try {
            // The range always ends 365 days after date and never at endDate; endDate only picks
            // which record comes back.
            val nextDate = DateUtils.addDays(365, date)
            val response = repository.fetchDailyRecordsInRange(justFetchLocalDb = false,  date, nextDate)
            // A failed range fetch counts as no records, so saveMeals still runs, with an empty
            // list.
            val records: List<DailyRecord> = (response as? Response.Success)?.data.orEmpty()

            val allMeals: MutableList<Meal> = mutableListOf()

            records.forEach { record ->
                allMeals.addAll(record.mealProgress.meals)
            }

            mealSaver.saveMeals(ArrayList(allMeals))

            val selectedDateRecordResponse   = repository.fetchDailyRecordByDate(endDate)
            // A failed or missing lookup returns Success with null rather than an error.
            val selectedRecord = (selectedDateRecordResponse as? Response.Success)?.data

            Response.Success(selectedRecord)

        } catch (e: Exception) {
            e.errorResponse(e)
        }
    }
}
