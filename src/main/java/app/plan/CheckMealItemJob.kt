/*
 * Toggles a meal item's selected state and syncs it. Under dailyRecordMutex it finds the item by
 * uniqueID in a copy of the day's record, rebuilds it with copyGeneric, recomputes consumed
 * calories and shows the new meals in state and UI before calling the use case. The lock is
 * released during the request. On error the original item is put back into whatever record is
 * current. On success the saved record replaces the day's state with caches invalidated and the
 * widget notified, an event is logged and a selected-date update is scheduled.
 */
package app.plan

import app.util.ObjectCopier
import com.facebook.appevents.n_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.copyGeneric
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.sync.withLock
import com.google.common.reflect.collectMealItemsFromMeals

suspend fun PlanViewModel.checkMealItem(isSelected: Boolean, item: MealItem) {
    val selectedDate = selectedDateState.value
    var updatedMealItem: MealItem? = null
    var consumedMeal: Meal? = null
    var originalMealItem: MealItem? = null
    dailyRecordMutex.withLock {
        val record = dailyRecordState.value ?: return
        val recordCopy = ObjectCopier.deepCopy(record)
        val found = recordCopy.mealProgress.meals.collectMealItemsFromMeals().firstOrNull { it.uniqueID == item.uniqueID }
            ?: return
        // Kept so a failed request can restore exactly this item.
        originalMealItem = found
        // A return inside withLock exits checkMealItem itself, so the later non-null assertions
        // only run once the item was found and rebuilt.
        updatedMealItem = found.copyGeneric(isSelected) ?: return
        val updatedRecord = n_2.e0(recordCopy, updatedMealItem!!).apply {
            mealProgress.updateConsumedCalories()
        }
        applyMealProgress(updatedRecord)
        // Null when no meal has an id equal to the item's mealID2; the use case then receives
        // null.
        consumedMeal = updatedRecord.mealProgress.meals.firstOrNull { it.id == updatedMealItem!!.mealID2 }
    }
    // selectedDate was read on entry, so the request targets that day even if the selection
    // changes while it runs.
    val result = checkMealItemUseCase.updateItem(updatedMealItem!!, consumedMeal, selectedDate, false)
    // On failure the local change to this item is reverted. No save, analytics event or refresh follows.
    if (result is Response.Error) {
        println(result.failure)
        dailyRecordMutex.withLock {
            val current = dailyRecordState.value ?: return
            // Applies the original item to the current record, not the earlier snapshot, so other
            // edits made during the request survive the revert.
            val revertedRecord = n_2.e0(ObjectCopier.deepCopy(current), originalMealItem!!).apply {
                mealProgress.updateConsumedCalories()
            }
            applyMealProgress(revertedRecord)
        }
        return
    }

    // The saved record is the second component of the success data.
    val savedRecord = (result as Response.Success<*>).data.second
    applyDailyRecordWithDefaults(savedRecord, invalidateCaches = true, notifyWidget = true)
    analyticsHelper.tracker.events().logEvent(BaseUtils.booleanBundle("isSelected", isSelected), "checkAlimento")
    updateDailyRecordUi(savedRecord)
    // Reads selectedDateState again, which may differ from selectedDate captured on entry.
    scheduleSelectedDateUpdate(selectedDateState.value, false)
}

/** Writes [record]'s consumed calories and meals into the day's state and refreshes the meal, day and progress UI. */
private fun PlanViewModel.applyMealProgress(record: DailyRecord) {
    // Only consumedCalories and meals are taken from record; every other field of the current
    // state stays as it is.
    dailyRecordState.value = dailyRecordState.value?.copy(
        mealProgress = dailyRecordState.value!!.mealProgress.copy(
            consumedCalories = record.mealProgress.consumedCalories,
            meals = record.mealProgress.meals,
        )
    )
    dailyRecordState.value?.also {
        updateMealsUi(it)
        updateDailyRecordUi(it)
        updateProgressUi(it)
    }
}

/**
 * Builds a block for a coroutine launcher; each run of the block calls checkMealItem with the
 * captured isSelected and item.
 */
fun CheckMealItemJob(viewModel: PlanViewModel, isSelected: Boolean, item: MealItem, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.checkMealItem(isSelected, item) }
