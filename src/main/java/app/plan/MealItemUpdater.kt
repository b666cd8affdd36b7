/*
 * Saves edited meal items for the loaded daily record, then reloads the plan state from the stored
 * result. The write goes through updateUnifiedRecordUseCase on the IO dispatcher. On success, the
 * returned DailyRecord is applied with defaults and a selected-date update is scheduled. Item
 * names and their order values are logged before and after the write, so a reorder can be traced
 * through storage.
 */
package app.plan

import android.util.Log
import com.google.common.reflect.collectMealItemsFromMeals
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlanViewModel.updateMealItems(updatedItems: List<MealItem>) {
    // If no daily record is loaded, nothing is written or logged.
    val currentRecord = _dailyRecordState.value ?: return
    val itemsList = updatedItems.toMutableList()
    // The replaced meals are computed per item but not used further
    for (mi in itemsList) {
        currentRecord.mealProgress.meals.map { meal ->
            if (meal.id == mi.mealID2) {
                // Each item kind replaces the entry with the same uniqueID in its own list, and
                // any other kind leaves the meal as it was.
                when (mi) {
                    is PlannerFood -> {
                        val updatedList =
                            meal.plannerFoods.map { existing ->
                                if (existing.uniqueID == mi.uniqueID) mi else existing
                            }
                        meal.copy(plannerFoods = updatedList)
                    }
                    is Food -> {
                        val updatedList =
                            meal.foods.map { existing ->
                                if (existing.uniqueID == mi.uniqueID) mi else existing
                            }
                        meal.copy(foods = updatedList)
                    }
                    is Recipe -> {
                        val updatedList =
                            meal.recipes.map { existing ->
                                if (existing.uniqueID == mi.uniqueID) mi else existing
                            }
                        meal.copy(recipes = updatedList)
                    }
                    is QuickItem -> {
                        val updatedList =
                            meal.quickItems.map { existing ->
                                if (existing.uniqueID == mi.uniqueID) mi else existing
                            }
                        meal.copy(quickItems = updatedList)
                    }
                    else -> meal
                }
            } else {
                meal
            }
        }
    }
    for (item in itemsList) {
        Log.d("ORDERUPDATE", "name ${item.name} order ${item.order}")
    }
    // The write runs on IO. On Error the loaded record and selected date stay as they were, and
    // the failure is logged.
    when (
        val result =
            withContext(Dispatchers.IO) {
                updateUnifiedRecordUseCase.updateMealItems(itemsList)
            }
    ) {
        is Response.Success<*> -> {
            // The success payload is cast to DailyRecord, so any other payload type throws
            // ClassCastException here.
            val updatedRecord = result.data as DailyRecord
            // Logging items from the returned record shows the order as stored, not the order that
            // was sent.
            val items = updatedRecord.mealProgress.meals.collectMealItemsFromMeals()
            for (item in items) {
                Log.d("ORDERUPDATE", "AFTER UPDATE name ${item.name} order ${item.order}")
            }
            // The stored record is applied first, and only then is a date update scheduled for the
            // current selectedDateFlow value.
            applyDailyRecordWithDefaults(updatedRecord)
            scheduleSelectedDateUpdate(selectedDateFlow.value, fromExistingRecord = false)
        }
        is Response.Error -> {
            Log.e("ORDERUPDATE", "Meal items update failed: $result")
        }
    }
}
