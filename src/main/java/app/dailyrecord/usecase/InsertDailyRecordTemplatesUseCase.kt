/*
 * Copies a template meal's items into chosen meal types across a list of dates, creating any
 * missing daily record first. insertDailyRecordTemplates loads existing records, widens the user's
 * selected meal types with the requested ones, then, for each date and meal type, builds a fresh
 * Meal and files it for insert, update or removal. It writes deletions first, then inserts grouped
 * by daily record, then updates, and finally launches InsertTemplateMealsLambda on an IO scope. A
 * failure for one meal is printed and skipped; any other failure is printed and ends the call.
 */
package app.dailyrecord.usecase

import android.content.Context
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseDailyRecordGenerated
import extensions.toArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import state.DateSet
import utils.NullChecks
import java.util.Date
import app.weight.data.DateUtils

class InsertDailyRecordTemplatesUseCase(
    private val dailyRecordRepository: DailyRecordRepository2,
    val mealTypeRepository: DailyRecordSyncManager,
    private val mealRepository: MealRepository, // Repository para meals
    private val userRepository: UserRepository,
    private val context: Context
) {


    suspend fun insertDailyRecordTemplates(
        dates: List<Date>,
        mealTypeIds: DateSet,
        templateMeal: Meal?,
        mode: InsertMode
    ) {
        // A null template makes the call a no-op, with nothing loaded or written.
        if (templateMeal == null) return

        try {
            val dailyRecords = HashMap<Long, DailyRecord>()
            val mealsToUpdate = HashMap<String, Meal>()
            val mealsToRemove = HashMap<String, Meal>()
            val mealsToInsert = HashMap<String, Meal>()
            // A null user throws here, and the outer catch prints it before anything is written.
            val user = userRepository.getUser()!!

            // Records are fetched only for the earliest date, or for the current time when dates
            // is empty; a null result becomes an empty list.
            val allDailyRecords = dailyRecordRepository.getRecordsForDate(dates.minOrNull() ?: Date()) ?: emptyList()

            // Union keeps first-seen order and drops duplicates, e.g. enabled [1, 2] with
            // requested {2, 4} gives [1, 2, 4].
            val mealsIdsUnion =
                (user.diet.mealProportionsEnabled.map { it.toInt() } union mealTypeIds).toList()

            Log.d("InsertDailyrecordTemplatesUseCase", "mealsIdsUnion: $mealsIdsUnion")

            // The user object is changed in memory, so insertDailyRecord and createMeal below see
            // the widened meal types and their default proportions.
            user.diet.selectedMealTypes = mealsIdsUnion.map { it.toInt() }.toArrayList()

            user.diet.mealProportions = MealProportions.fetchArrayMealPropotionsByDefaultValues(
                user.diet.selectedMealTypes,
                user,
                context
            ).toArrayList()

            // A record is kept only when its day start equals an entry in dates exactly. If two
            // records fall on the same day, the later one in the list wins.
            allDailyRecords.forEach { dailyRecord ->
                if (dates.contains(DateUtils.startOfDay(dailyRecord.realRegistrationDate))) {
                    dailyRecords[DateUtils.startOfDay(dailyRecord.realRegistrationDate).getTime()] =
                        dailyRecord
                }
            }

            for (date in dates) {
                // Works on a deep copy, leaving the instance held in the map untouched.
                var dailyRecord = dailyRecords[DateUtils.startOfDay(date).getTime()]?.let { NullChecks.deepCopy(it) }

                if (dailyRecord == null) {
                    // A day without a record gets one created; if creation fails, that date is
                    // skipped entirely.
                    when (val createDailyRecordResult = dailyRecordRepository.insertDailyRecord(
                        date,
                        null,
                        user,
                        "insert_daily_record_template_meal_create_missing_daily_record"
                    )) {
                        is Response.Success<ResponseDailyRecordGenerated> -> {
                            dailyRecord = createDailyRecordResult.data.dailyRecord
                        }

                        is Response.Error -> {
                            // Skip this date when its daily record could not be created
                            continue
                        }
                    }

                }

                for (selectedMealTypeId in mealTypeIds.toList()) {
                    try {
                        val updatedMeal =
                            Meal.createMeal(dailyRecord!!, selectedMealTypeId, user, context)

                        // Random UUID keys mean entries are never merged, even for the same meal.
                        if (mode == InsertMode.INSERT_REPLACE) {
                            val existingMeal =
                                dailyRecord!!.mealProgress.meals.firstOrNull { it.mealTypeModel.id == selectedMealTypeId }
                            if (existingMeal != null) {
                                mealsToRemove[java.util.UUID.randomUUID().toString()] = existingMeal
                            }
                        }
                        // This lookup runs in every mode and decides both the order offset and
                        // whether the new meal is inserted or updated.
                        val oldMeal =
                            dailyRecord!!.mealProgress.meals.firstOrNull { it.mealTypeModel.id == selectedMealTypeId }

                        // Example: an old meal with item orders 0 to 3 gives 3, so template orders
                        // 0 and 1 become 4 and 5. With no old meal, they become 1 and 2.
                        val maxMealItemOrderFromOldMeal =
                            oldMeal?.fetchMealItems()?.maxOfOrNull { it.order } ?: 0

                        // A new copy for each date and type keeps item edits from carrying into
                        // the next iteration.
                        val copiedTemplateMeal = NullChecks.deepCopy(templateMeal)
                        val templateMealItems = copiedTemplateMeal.fetchMealItems()
                        templateMealItems.forEach { mealItem ->
                            mealItem.uniqueID = java.util.UUID.randomUUID().toString()
                            mealItem.eaten = false
                            mealItem.mealUID = MealModel.generateMealModelID(
                                user.userID, date, selectedMealTypeId
                            )
                            // Items keep the template's relative order and are placed after the
                            // existing items of the meal.
                            mealItem.order = maxMealItemOrderFromOldMeal + 1 + mealItem.order
                        }

                        updatedMeal.addMealItems(copiedTemplateMeal.fetchMealItems())


                        if (oldMeal == null) {
                            mealsToInsert[java.util.UUID.randomUUID().toString()] = updatedMeal
                        } else {
                            mealsToUpdate[java.util.UUID.randomUUID().toString()] = updatedMeal
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            val updatedMealsArray = ArrayList<Meal>(mealsToUpdate.values)
            val mealsToRemoveArray = ArrayList<Meal>(mealsToRemove.values)

            // Deletions run before inserts and updates.
            if (mealsToRemoveArray.isNotEmpty()) {
                mealRepository.deleteMeals(mealsToRemoveArray)
            }

            // Insert meals for each daily record
            if (mealsToInsert.isNotEmpty()) {
                // Example: three new meals, two for record A and one for B, lead to two
                // saveMealsForRecord calls.
                val mealsByDailyRecordId = mealsToInsert.values.groupBy { it.dailyRecordID }
                mealsByDailyRecordId.forEach { (dailyRecordId, meals) ->
                    mealRepository.saveMealsForRecord(dailyRecordId, meals)
                }
            }
            if (updatedMealsArray.isNotEmpty()) {
                mealRepository.updateMeals(ArrayList<Meal>(updatedMealsArray))
            }

            // The task runs on a new scope, so this function returns without waiting for it, and
            // its exceptions are not caught by the surrounding try.
            CoroutineScope(Dispatchers.IO).launch(
                block = InsertTemplateMealsLambda(
                    mealsToRemoveArray, updatedMealsArray, this, null
                )
            )
        } catch (error: Exception) {
            // The error is only printed and never rethrown, so callers get no signal of failure.
            error.printStackTrace()
        }
    }
}
