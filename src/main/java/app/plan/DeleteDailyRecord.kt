/*
 * Deletes a swiped meal item on the IO dispatcher. On success it updates view state, saves the
 * returned daily record, schedules a selected-date refresh and passes the record to the caller.
 * Errors are only logged.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun PlanViewModel.deleteDailyRecord(
    date: Date,
    mealPair : Pair<MealItem,Meal>,
    onComplete: (DailyRecord?) -> Unit
) {
    delay(350)
    when (val response = withContext(Dispatchers.IO) {
        swipeDeleteMealItem(mealPair, date)
    }) {
        is Response.Success<*> -> {
            Log.d("PlanAdapter", "success delete !!!")
            // View state is updated on Main before the record is saved.
            withContext(Dispatchers.Main) {
                successStateUpdate(mealPair, response)
            }
            (response.data as DailyRecord?)?.let {
                dailyRecordSaver.save(dailyRecord = it)
            }
            scheduleSelectedDateUpdate(_selectedDate.value as Date, isUserInteraction = false)
            onComplete(response.data)
        }
        is Response.Error -> {
            Log.e("PlanAdapter", "fail", response.failure)
        }
    }
}
