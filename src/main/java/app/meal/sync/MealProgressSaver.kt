/*
 * Saves a meal's items, loads the daily record for the meal's registration date, starts that
 * record's upload in the background and publishes the matching meal's progress. Observers read
 * progressFlow or selectedMealItemState, which saveMealProgress moves from MealDeletionIdle to
 * MealDeletionSuccess, or to null on failure.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MealProgressSaver(
    private val syncRepository: DailyRecordSyncManager,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val mealItemStore: MealRepository
) {
    val progressFlow = MutableStateFlow<DeleteMealResult?>(MealDeletionIdle)

    /** Read-only view of the clear-meal progress (idle, success with the record and its meal, or
     * null after a failure); the plan calendar exposes it as selectedMealItemState. */
    val selectedMealItemState: kotlinx.coroutines.flow.StateFlow<DeleteMealResult?> get() = progressFlow

    suspend fun saveMealProgress(meal: Meal): Response<DailyRecord?> {
        return try {
            val mealItems = meal.fetchMealItems()
            // Items are stored before the lookup, so they stay saved even if the lookup then
            // fails.
            mealItemStore.saveMealItems(mealItems)

            val dailyRecordResult = dailyRecordRepository.fetchDailyRecordByDate(meal.realRegistrationDate)
            when (dailyRecordResult) {
                is Response.Success -> {
                    val dailyRecord = dailyRecordResult.data
                    // Runs in its own scope, so the result does not wait for the upload
                    CoroutineScope(Dispatchers.IO).launch {
                        // The null check runs inside the launched block, and errors thrown by the
                        // upload never reach this method's catch.
                        if (dailyRecord != null) {
                            syncRepository.uploadDailyRecordUpdate(
                                dailyRecord.realRegistrationDate,
                                true,
                                "clear_meal"
                            )
                        }
                    }
                    // Takes the first meal entry whose type id equals this meal's; with no match
                    // the flow keeps its previous value.
                    val mealProgress = dailyRecord?.mealProgress?.meals?.firstOrNull {
                        it.mealTypeModel.id == meal.mealTypeModel.id
                    }
                    if (dailyRecord != null && mealProgress != null) {
                        progressFlow.update { MealDeletionSuccess(dailyRecord, mealProgress) }
                    }
                    // A null record still returns Success.
                    Response.Success(dailyRecord)
                }
                is Response.Error -> {
                    // A lookup error clears the flow and replaces the repository's failure with
                    // InconsistentData.
                    progressFlow.update { null }
                    Response.Error(Failure.InconsistentData())
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            progressFlow.update { null }
            // Exceptions from fetchMealItems or saveMealItems map to this same error.
            Response.Error(Failure.InconsistentData())
        }
    }
}
