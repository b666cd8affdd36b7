/*
 * Passes a daily record's ID to the sync repository's nutrition call when hasMeals is set and to
 * its water call when hasWater is set, wrapping the outcome in a Response.
 */
package app.meal.sync

import app.healthconnect2.HealthConnectSync
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class DailyRecordItemRemover(
    private val repository: HealthConnectSync
) {
    suspend fun removeDailyRecordItems(
        dailyRecord: DailyRecord,
        hasMeals: Boolean,
        hasWater: Boolean
    ): Response<Boolean> {
        return try {
            if (hasMeals) {
                repository.insertNutritionRecords(arrayListOf(dailyRecord.dailyRecordID))
            }
            // With both flags false nothing is called, yet the result is still Success(true).
            if (hasWater) {
                repository.syncWaterRecords(arrayListOf(dailyRecord.dailyRecordID))
            }

            Response.Success(true)
        } catch (failure: Failure) {
            Response.Error(failure)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
