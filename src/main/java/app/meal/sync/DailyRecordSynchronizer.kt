/*
 * Removes meals for one day and brings the user's data in line with that removal. It marks the
 * user's shopping list as needing an update, syncs the meals, starts their deletion in the
 * background and logs the deleted items with the given status. It then loads that user's record
 * for the date, recalculates consumed calories and passes the record to updateRecord. In the
 * background it uploads the change and deletes the RegularItem entries. Every failure is wrapped
 * as Response.Error instead of being thrown.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import app.healthconnect2.MealRepository2
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.databinding.CompareFoodsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import com.google.common.reflect.collectMealItemsFromMeals

class DailyRecordSynchronizer(private val mealRepository: MealRepository, private val userRepository: UserRepository, private val mealsRemote: LogEventTracker, private val migrationRunner: DailyRecordSyncManager,private val dailyRecordRepository: DailyRecordRepository2, mealRepository1: MealRepository2, private val regularItemRepository: RegularItemRepository, private val dailyRecordUpdater: CompareFoodsBinding){

    /** The record uploader, as DeleteMealItemsUseCase reads it. */
    val dailyRecordUploader: DailyRecordSyncManager get() = migrationRunner

    suspend fun syncMealsForDate(meals: ArrayList<Meal>, status: String, date:Date): Response<DailyRecord?> = try {
        // If no user is stored, the !! throws and the outer catch returns Response.Error before
        // anything is changed.
        val user: User = userRepository.getUser()!!
        user.shoppingList.needsUpdate = true
        userRepository.updateUser(user)
        mealRepository.syncMeals(meals)
        // This deletion is not awaited, so the logging and record fetch below continue without
        // waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            mealRepository.deleteMealWithItems(meals)}
        // The item list is collected once and used twice: for the log event here and for the
        // regular item deletion in the background job.
        val mealItems = meals.collectMealItemsFromMeals()
            mealsRemote.logMealItemsDeleted(status, mealItems)
        // The ID is built from both the date and the user ID, so the lookup is for this user's
        // record on that day.
        val id = DailyRecordModel.generateDailyRecordIDModel(date, user.userID)
        when (val result = dailyRecordRepository.fetchDailyRecordById(id)) {
            is Response.Success -> {
                // A null record skips the calorie recalculation but still starts the upload and
                // returns Success(null).
                result.data?.let { record ->
                    record.mealProgress?.let { mealProgress ->
                        mealProgress.updateConsumedCalories()
                    }
                    dailyRecordUpdater.updateRecord(record)
                }
                // Upload the change and remove the deleted regular items in the background
                CoroutineScope(Dispatchers.IO).launch {
                    migrationRunner.uploadDailyRecordUpdate(date, true, "delete_meal_items_from_meals")
                    try {
                        // Only RegularItem instances are removed from the regular item repository,
                        // and other item kinds are ignored here.
                        val regularItems = mealItems.filterIsInstance<RegularItem>()
                        regularItemRepository.deleteRegularItems(
                            date, regularItems
                        )
                    } catch (error: Exception) {
                        // By this point the Success has already been returned, so deletion
                        // failures are only printed.
                        error.printStackTrace()
                    }
                }
                Response.Success(result.data)

            }
            is Response.Error -> throw result.failure
        }
    } catch (e: Exception) {
        // This also catches the failure rethrown from a Response.Error fetch, so every error path
        // returns the same wrapper.
        Response.Error(e)
    }
}
