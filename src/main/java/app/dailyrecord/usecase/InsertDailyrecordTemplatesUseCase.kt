/*
 * Applies a saved daily-record template to a set of chosen dates. It loads the existing daily
 * records for the date range, creates any that are missing, and builds one meal for each meal type
 * in the union of the user's enabled types and the selected types. Only the selected types receive
 * copies of the template's items. Each meal is placed in one or more buckets; after the loop every
 * bucket is written through MealRepository in a fixed order, and a background coroutine is
 * launched with the same buckets. Any exception ends the run and is logged, not rethrown.
 */
package app.dailyrecord.usecase

import android.content.Context
import android.util.Log
import cloning.deepCopy
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logException
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import selection.DateSet
import util.DataUtils
import java.util.Date
import java.util.UUID
import app.weight.data.DateUtils

/**
 * Context is used only for building meals and default meal proportions; the repositories do all
 * reads and writes.
 */
class InsertDailyrecordTemplatesUseCase(
    val dailyRecordRepository: DailyRecordRepository2,
    val planRepository: DailyRecordSyncManager,
    val mealRepository: MealRepository,
    val userRepository: UserRepository,
    val context: Context,
) {
    /**
     * selectedSetDates must not be empty, because minBy and maxBy throw on an empty list; that
     * exception is caught and logged at the end.
     */
    suspend fun execute(
        selectedSetDates: ArrayList<Date>,
        selectedMealsIds: DateSet,
        selectedTemplate: DailyrecordTemplate?,
        mode: InsertMode,
    ) {
        // A null template returns before any repository call.
        if (selectedTemplate == null) return

        try {
            // Dates are truncated to start of day so the membership test and map key below match
            // whatever time of day the caller passed.
            var setSelectedDates = selectedSetDates.map { DateUtils.startOfDay(it) }.toList()
            // The bucket maps are keyed by fresh random UUIDs, so duplicates are never merged and
            // the same meal object can sit in more than one bucket.
            val dailyRecordsMap = HashMap<Long, DailyRecord>()
            val mealsInsertMap = HashMap<String, Meal>()
            val mealsReplaceMap = HashMap<String, Meal>()
            val meals4UpdateItemList = HashMap<String, Meal>()
            val meals4ReplaceItemList = HashMap<String, Meal>()

            // A null user throws here and lands in the catch block.
            val user = userRepository.getUser()!!
            // For selected days 3rd and 5th the fetch range runs from 00:00 on the 3rd to the end
            // of the 5th, so unselected days in between are fetched too.
            val fromDate = setSelectedDates.minBy { it.time }.let { DateUtils.startOfDay(it) }
            val toDate = setSelectedDates.maxBy { it.time }.let { DateUtils.endOfDay(it) }
            // On an error nothing is written, since the existing daily records are unknown.
            val dailyRecords = when (val res = dailyRecordRepository.fetchDailyRecordsInRange(true,fromDate, toDate)) {
                is Response.Success -> res.data
                is Response.Error -> return
            }
            // union keeps the enabled types first, then adds new selected ones; enabled [1, 2]
            // with selected [2, 4] gives [1, 2, 4].
            val mealsIdsUnion = user.diet.mealProportionsEnabled.union(selectedMealsIds).toList()

            Log.d("InsertDailyrecordTemplatesUseCase", "mealsIdsUnion: $mealsIdsUnion")

            // The user's diet is changed in memory only; this user object is then passed to
            // insertDailyRecord and Meal.createMeal.
            user.diet.selectedMealTypes = DataUtils.copyList(mealsIdsUnion)
            user.diet.mealProportions = DataUtils.copyList(MealProportions.fetchArrayMealPropotionsByDefaultValues(user.diet.selectedMealTypes, user, context))

            // Records on days that were fetched but not selected are dropped; if two records share
            // a day, the later one in the list wins.
            for (i in 0 until dailyRecords.size) {
                val currentDate = dailyRecords[i].realRegistrationDate.let { DateUtils.startOfDay(it) }
                if (currentDate in setSelectedDates) dailyRecordsMap[currentDate.time] = dailyRecords[i]
            }

            setSelectedDates.forEach { date ->
                val dailyRecord = dailyRecordsMap[DateUtils.startOfDay(date).time]?.let { deepCopy(it) }

                if (dailyRecord == null) {
                    // A missing record is created first so the new meals have a daily record to
                    // attach to.
                    val res = dailyRecordRepository.insertDailyRecord(date,null,user, "insert_daily_record_templates_create_missing_daily_record")

                    // On an error this date is skipped and nothing is queued for it.
                    when (res) {
                        is Response.Success -> {
                            val dailyRecord = (res as Response.Success).data.dailyRecord
                            // A meal is built for every type in the union, but only selected types
                            // are queued for writing.
                            for (mealTypeId in mealsIdsUnion) {
                                val meal = Meal.createMeal(dailyRecord,mealTypeId,user,context)
                                val templateMeals = selectedTemplate.let { it.dailyrecord.mealProgress.meals }

                                if (selectedMealsIds.contains(mealTypeId)) {
                                    val templateMealsByMealTypeId = templateMeals.find { it.mealTypeModel.id == mealTypeId }
                                    if (templateMealsByMealTypeId != null) {
                                        // work on a copy so the template itself stays untouched
                                        val templateMeal = deepCopy(templateMealsByMealTypeId)
                                        val items = templateMeal.fetchMealItems()
                                        // Items are renumbered 1, 2, 3 in template order and get
                                        // new IDs, an uneaten state and a meal UID for this date
                                        // and type.
                                        items.sortedBy { it.order }.forEachIndexed { index, item ->
                                            item.uniqueID = UUID.randomUUID().toString()
                                            item.eaten = false
                                            item.mealUID =
                                                MealModel.generateMealModelID(user.userID,date,templateMeal.mealTypeModel.id)
                                            item.order = index + 1
                                        }
                                        meal.addMealItems(items)
                                        meals4ReplaceItemList[UUID.randomUUID().toString()] = (meal)
                                    } else {
                                        // When the template has no meal of this type, the meal
                                        // goes to the update bucket without template items.
                                        meal.addMealItems(deepCopy(meal).fetchMealItems())
                                        mealsInsertMap[UUID.randomUUID().toString()] = meal
                                    }
                                }
                            }
                        }
                        is Response.Error -> {}
                    }
                } else {
                    // In INSERT_REPLACE mode the existing meals of the selected types are queued
                    // for deletion; in other modes they are kept and the template items are
                    // appended after them.
                    if (mode == InsertMode.INSERT_REPLACE) {
                        // delete meals by meal id
                        for (mealTypeId in selectedMealsIds) {
                            val meal = dailyRecord.mealProgress.meals.find { it.mealTypeModel.id == mealTypeId }
                            if (meal != null) {
                                mealsReplaceMap[UUID.randomUUID().toString()] = meal
                            }
                        }
                    }

                    for (mealTypeId in mealsIdsUnion) {
                        val meal = Meal.createMeal(dailyRecord,mealTypeId,user,context)

                        // add eatables meals
                        val templateMeals = selectedTemplate.dailyrecord.mealProgress.meals
                        if (selectedMealsIds.contains(mealTypeId)) {
                            val templateMealsByMealTypeId = templateMeals.find { it.mealTypeModel.id == mealTypeId }
                            if (templateMealsByMealTypeId != null) {
                                val prevMealByMealTypeId = dailyRecord.mealProgress.meals.find { it.mealTypeModel.id == mealTypeId }
                                // This is 0 when the day has no meal of this type or that meal has
                                // no items, so numbering then starts at 1.
                                val maxOrderPrevMeal = (prevMealByMealTypeId?.fetchMealItems()?.maxOfOrNull { it.order } ?: 0)
                                // work on a copy so the template itself stays untouched
                                val templateMeal = deepCopy(templateMealsByMealTypeId)
                                val items = templateMeal.fetchMealItems()
                                items.sortedBy { it.order }.forEachIndexed { index, item ->
                                    item.uniqueID = UUID.randomUUID().toString()
                                    item.eaten = false
                                    item.mealUID = MealModel.generateMealModelID(user.userID,date,templateMeal.mealTypeModel.id)
                                    // New items are ordered after the existing ones. For example,
                                    // template orders 1 and 2 with an existing maximum of 5 give
                                    // orders 6 and 7.
                                    item.order = maxOrderPrevMeal + index + 1
                                }
                                meal.addMealItems(templateMeal.fetchMealItems())

                                // A type that is new on this day goes through
                                // replaceMealsForRecord and item saving, while an existing one
                                // goes through updateMeals.
                                if (prevMealByMealTypeId == null)  {
                                    meals4UpdateItemList[UUID.randomUUID().toString()] = meal
                                    meals4ReplaceItemList[UUID.randomUUID().toString()] = meal
                                } else {
                                    mealsInsertMap[UUID.randomUUID().toString()] = meal
                                }
                            } else {
                                meal.addMealItems(deepCopy(meal).fetchMealItems())
                                mealsInsertMap[UUID.randomUUID().toString()] = meal
                            }
                        }
                    }
                }
            }

            // These snapshots are used both for the writes below and for the background launch.
            val mealsToInsert = DataUtils.copyList(mealsInsertMap.values.toList())
            val mealsToReplace = DataUtils.copyList(mealsReplaceMap.values.toList())

            if (meals4UpdateItemList.isNotEmpty()) {
                // This makes one repository call per meal, each with that meal's own daily record
                // ID.
                for (entry in meals4UpdateItemList) {
                    mealRepository.replaceMealsForRecord(entry.value.dailyRecordID, listOf(entry.value))
                }
            }

            // delete meals by meal id
            if (mealsToReplace.isNotEmpty()) {
                // Deletion runs before the item saves and meal updates, so the replaced meals are
                // gone before new items are written.
                mealRepository.deleteMeals(mealsToReplace)
            }

            //insert meals items
            if (meals4ReplaceItemList.isNotEmpty()) {
                val meals4ReplaceList = DataUtils.copyList(meals4ReplaceItemList.values.toList())
                // Items are grouped by daily record, so saveMealItems is called once per record.
                val mealsGroupedByDailyRecordID = meals4ReplaceList.groupBy { it.dailyRecordID }
                mealsGroupedByDailyRecordID.forEach { (dailyRecordID, meals) ->
                    val mealItems = DataUtils.copyList(meals).flatMap { it.fetchMealItems() }
                    mealRepository.saveMealItems(mealItems)
                }
            }

            //update meals
            if (mealsToInsert.isNotEmpty()) {
                // updateMeals receives every meal queued for insert, both template-filled and
                // empty.
                mealRepository.updateMeals(DataUtils.copyList(mealsToInsert.map { it }))
            }

            // The coroutine runs in a new IO scope and is not awaited, so execute returns before
            // it finishes, and the catch below does not see its failures.
            CoroutineScope(Dispatchers.IO).launch(block = InsertDailyRecordTemplates(meals4ReplaceItemList, mealsToReplace, mealsToInsert, this))

        } catch (exception: Exception) {
            // Writes that finished before the exception stay in place, since nothing is rolled
            // back.
            logException(exception, exception)
        }
    }
}
