/*
 * Deletes a meal item optimistically. After a short pause it finds the item and its meal in the
 * current user state and publishes a record with that item filtered out of its meal. It then runs
 * the delete on the IO dispatcher. On error the untouched record captured earlier is republished.
 * On success SaveDailyRecord runs on Main with the result, a copy of the removed item and the
 * meal. A pending Firebase update is queued when the result carries a DailyRecord, and a
 * selected-date update is scheduled.
 */
package app.plan

import app.analytics.AnalyticsLogger
import android.util.Log
import cloning.ObjectCopier
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import extensions.toArrayList
import java.util.Date
import com.google.common.reflect.collectMealItemsFromMeals

suspend fun PlanViewModel.deleteMealItemAsync(
    mealItem: MealItem,
    selectedDate: Date
) {
    // Waits 350 ms before reading state, so the state used is the one after the pause.
    delay(350)
    val selectedMealId = mealItem.mealID2

    val currentState = userStateFlow.value
    // Each missing piece below ends the call silently: no record, no item with the same uniqueID,
    // or no meal whose mealTypeModel.id equals the item's mealID2.
    val currentDailyRecord = currentState.dailyRecord ?: return

    val itemToRemove = currentDailyRecord.mealProgress.meals.collectMealItemsFromMeals().firstOrNull {
        it.uniqueID == mealItem.uniqueID
    } ?: return
    val meal =
        AnalyticsLogger.mealIterator(currentDailyRecord).asSequence().firstOrNull { it.mealTypeModel.id == selectedMealId } ?: return
    // Copied before removal and handed to SaveDailyRecord after a successful delete.
    val removedItemCopy = ObjectCopier.deepCopy(itemToRemove)
    // Remove the item locally before the delete request completes
    val optimisticMealProgress = currentDailyRecord.mealProgress.run {
        copy(meals = meals.map { meal ->
            if (meal.id == itemToRemove.mealID2) {
                // The item's type picks which list loses it; an item of any other type leaves its
                // meal unchanged, so the record is republished as it was.
                when (itemToRemove) {
                    is PlannerFood -> meal.copy(plannerFoods = meal.plannerFoods.filterNot { it.uniqueID == itemToRemove.uniqueID })
                    is Food -> meal.copy(foods = meal.foods.filterNot { it.uniqueID == itemToRemove.uniqueID })
                    is Recipe -> meal.copy(recipes = meal.recipes.filterNot { it.uniqueID == itemToRemove.uniqueID })
                    is QuickItem -> meal.copy(quickItems = meal.quickItems.filterNot { it.uniqueID == itemToRemove.uniqueID })
                    else -> meal
                }
            } else {
                meal
            }
        }.toArrayList())
    }
    // currentDailyRecord itself is left unchanged so it can serve as the rollback value.
    val optimisticDailyRecord = currentDailyRecord.copy(mealProgress = optimisticMealProgress)
    applyDailyRecordWithDefaults(optimisticDailyRecord, invalidateCaches = false, notifyWidget = false)

    val deleteResult = withContext(Dispatchers.IO) {
        MealItemSwipeCoroutine(this@deleteMealItemAsync, itemToRemove, selectedDate)
    }

    when (deleteResult) {
        is Response.Error -> {
            Log.e("PlanAdapter", "fail", deleteResult.failure)
            // Rollback republishes the record captured before the optimistic removal.
            applyDailyRecordWithDefaults(currentDailyRecord, invalidateCaches = false, notifyWidget = false)
            return
        }
        is Response.Success<*> -> {
            Log.d("PlanAdapter", "success delete !!!")
        }
    }

    withContext(Dispatchers.Main) {
        SaveDailyRecord(this@deleteMealItemAsync, deleteResult, removedItemCopy, meal)
    }
    // The cast is unchecked for the generic type; when the data is null no Firebase update is
    // queued.
    val dailyRecord = (deleteResult as? Response.Success<DailyRecord>)?.data
    if (dailyRecord != null) {
        pendingFirebaseUpdate.update(dailyRecord)
    }
    // Uses currentDateState rather than the selectedDate parameter.
    scheduleSelectedDateUpdate(currentDateState.value, invalidateCaches = false)
}
