/*
 * Stores an incoming daily record and its meals, then reads the stored record for that date back.
 * It first fetches the record already stored for the record's date. On success it saves the new
 * record, updates its meals, syncs the old record's meals, saves the new meal items and starts a
 * background upload. It then fetches again and returns that fresh copy. A Response.Error or any
 * thrown exception yields null.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import com.google.common.reflect.collectMealItemsFromMeals

class DailyRecordLoader2(
    private val migrationRunner: DailyRecordSyncManager,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val mealRepository: MealRepository
) {
    suspend fun loadDailyRecord(dailyRecord: DailyRecord): DailyRecord? {
        return try {
            // The first fetch gives the previously stored record for this date, which is read only
            // for its meals before being overwritten.
            var responseDailyRecord = dailyRecordRepository.fetchDailyRecordByDate(dailyRecord.realRegistrationDate)
            // The success branch replaces the response with a second fetch, so the value returned
            // reflects the writes made inside the branch.
            responseDailyRecord = when (responseDailyRecord) {
                is Response.Success -> {
                    val localDailyRecord = responseDailyRecord.data
                    dailyRecordRepository.saveDailyRecord(dailyRecord)
                    mealRepository.updateMealsFor(dailyRecord)
                    // Syncs the meals of the previously stored record. A null stored record is
                    // skipped.
                    localDailyRecord?.let {
                        val meals = it.mealProgress.meals
                        mealRepository.syncMeals(meals)
                    }
                    mealRepository.saveMealItems(dailyRecord.mealProgress.meals.collectMealItemsFromMeals())
                    // The upload runs in a new IO scope and is not awaited, so loadDailyRecord
                    // returns without waiting for it, and upload errors never reach this catch.
                    CoroutineScope(Dispatchers.IO).launch {
                        migrationRunner.uploadDailyRecordUpdate(
                            dailyRecord.realRegistrationDate,
                            true,
                            "update_all_daily_record_and_relations"
                        )
                    }
                    dailyRecordRepository.fetchDailyRecordByDate(dailyRecord.realRegistrationDate)
                }

                is Response.Error -> responseDailyRecord
            }

            // Both a repository error and a missing record end up as null, so callers cannot tell
            // them apart.
            when (responseDailyRecord) {
                is Response.Success -> {
                    responseDailyRecord.data
                }

                is Response.Error -> {
                    null
                }
            }

        } catch (e: Exception) {
            // Any exception from the repositories is printed and turned into null, the same result
            // as a Response.Error.
            e.printStackTrace()
            null
        }
    }
}
