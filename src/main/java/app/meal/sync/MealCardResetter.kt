/*
 * Clears a meal's photo. After the repository deletes the picture, the meal's picture fields and
 * card transform are reset in memory. Saving the meal into the given record and uploading that
 * day's record then run on a new IO coroutine, so the returned Response reflects only the delete.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MealCardResetter(
    private val mealService: MealRepository,
    private val dailyRecordSource: DailyRecordSyncManager
){
    suspend fun resetMealPicture(meal: Meal, record: DailyRecord): Response<Boolean>{
        return try {
            when(val response = mealService.deleteMealPicture(meal)){
                is Response.Success -> {
                    response.data

                    // Clears both picture references and returns the card to its neutral
                    // transform: scale 1, no rotation, no offset.
                    meal.pictureUri = null
                    meal.pictureURL = null
                    meal.cardScale = 1f
                    meal.cardRotation = 0f
                    meal.cardOffsetX = 0f
                    meal.cardOffsetY = 0f

                    // This scope is not tied to the caller, so resetMealPicture returns before the
                    // save and upload finish, and their exceptions never reach the surrounding
                    // try/catch.
                    CoroutineScope(Dispatchers.IO).launch {
                        mealService.saveMeal(record, meal)

                        dailyRecordSource.uploadDailyRecordUpdate(
                            date = meal.realRegistrationDate,
                            throwToException = true,
                            traceOfCall = "delete_meal_photo"
                        )
                    }
                    // Success means the picture was deleted and the fields reset; the save and
                    // upload are not awaited.
                    Response.Success(true)
                }
                is Response.Error -> {
                    Response.Error(response.failure)
                }
            }
        } catch (e: Exception){
            Response.Error(e)
        }
    }
}
