/*
 * Syncs repetitive meals through the meal repository, then reads back the daily record for their
 * creation date and returns that response as the result.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RepetitiveMeals
import app.healthconnect2.MealRepository
import app.healthconnect2.DailyRecordRepository2

class RepetitiveMealsLoader(
    private val mealService: MealRepository,
    private val dailyRecordSource: DailyRecordRepository2
) {

    suspend fun loadRepetitiveMeals(
        repetitiveMeals: RepetitiveMeals,
        numberOfDays: Int?,
        onlyFuture: Boolean
    ): Response<*> {
        return try {
            // The fetch runs only after this call returns, so a throw here skips it.
            mealService.syncRepetitiveMeals(repetitiveMeals, numberOfDays, onlyFuture)
            val updatedRecordResponse = dailyRecordSource.fetchDailyRecordByDate(repetitiveMeals.creationDate)
            updatedRecordResponse
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
