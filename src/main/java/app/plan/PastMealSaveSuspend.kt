/*
 * Saves or replaces past meals and then applies the daily record of the first meal's own day to
 * the view model. Every early exit hides the loading indicator first, so the indicator is cleared
 * on each path.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves (or replaces) past meals, then reloads the daily record of the first meal.
 */
suspend fun pastMealSave(viewModel: PlanViewModel, meals: java.util.ArrayList<Meal>, replace: Boolean) {
    // A missing current record ends the call; the deep copy keeps this snapshot separate from
    // later state changes.
    val dailyRecord = (viewModel.dailyRecordState.value ?: run { viewModel.loadingIndicator.hide(); return }).deepCopy() as DailyRecord
    val meal = meals.firstOrNull() ?: run { viewModel.loadingIndicator.hide(); return }
    val pastDate: Date = meal.realRegistrationDate.toDate()
    val originalDailyRecordId = meal.dailyRecordID

    // Plan-section items are preferred over banner-section items, and they are deep copied before
    // being handed to the saver.
    val commonItems = (viewModel.userStateFlow.value.dashboardState?.planSection
        ?: viewModel.userStateFlow.value.dashboardState?.bannerSection)?.items?.map { it.deepCopy() as MealItem } ?: run { viewModel.loadingIndicator.hide(); return }

    when (val response = viewModel.pastMealSaver.saveOrReplace(meals, commonItems.toArrayList(), pastDate, replace)) {
        is Response.Success<*> -> {
            val savedDailyRecord = response.data as DailyRecord?
            val updatedDailyRecord: DailyRecord = if (savedDailyRecord == null) {
                null
            } else if (savedDailyRecord.dailyRecordID == originalDailyRecordId) {
                savedDailyRecord
            } else {
                // The saved record belongs to another day: reload the meal's own daily record.
                when (val dailyRecordResponse = viewModel.dailyRecordRepository.getDailyRecord(originalDailyRecordId)) {
                    is Response.Success<*> -> {
                        dailyRecordResponse.data as DailyRecord?
                    }
                    is Response.Error -> {
                        null
                    }
                }
            } ?: run {
                viewModel.loadingIndicator.hide()
                return
            }

            viewModel.applyDailyRecordWithDefaults(updatedDailyRecord, true, true)
            // The perfect-week update runs on the main dispatcher with the snapshot taken before
            // the save.
            withContext(Dispatchers.Main) {
                viewModel.perfectWeekUseCases.update(dailyRecord)
            }
        }
        is Response.Error -> {
            // A save failure is only logged, and the call falls through to hide the indicator.
            Log.e("PlanAdapter", "fail pastMealOrReplace", response.failure)
        }
    }

    viewModel.loadingIndicator.hide()
}
