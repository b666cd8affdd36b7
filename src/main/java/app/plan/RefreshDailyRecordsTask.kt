/*
 * Refreshes the day's record from the remote repository and then reapplies the local record as it
 * was before the refresh. It reads the current record and the dashboard meals from the user state.
 * On a forced refresh it swaps in diet meals on IO and empties every meal's item lists. It then
 * syncs each matching meal's items to analytics. The fetched record is applied with defaults and
 * stored, and finally the pre-refresh snapshot is pasted back on the main thread.
 */
package app.plan

import app.common.toArrayList
import app.utils.deepCopy
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun RefreshDailyRecordsTask(viewModel: PlanViewModel, forceRefresh: Boolean) {
    // Any failure, including a fetch Error, is only printed here; cancellation is passed on.
    try {
        val s = viewModel.userStateFlow.value
        // Each of these three reads returns early when the record or the dashboard meals are null.
        val record = s.dailyRecord ?: return
        // Snapshot of the record as it was before the refresh
        val currentRecord = deepCopy(record)
        val planner = viewModel.userStateFlow.value.dailyRecord ?: return
        val meals = viewModel.userStateFlow.value.dashboard?.meals ?: return
        if (forceRefresh) {
            withContext(Dispatchers.IO) { viewModel.replaceWithDietMealsIfEnabled(planner) }

            // Empty the item lists of every meal in the current record
            viewModel.dailyRecordState.update { prev ->
                val clearedMeals = prev?.mealProgress?.meals?.map { mealProgressV2 ->
                    mealProgressV2.copy(
                        breakfastItems = emptyList(),
                        lunchItems = emptyList(),
                        dinnerItems = emptyList(),
                        snackItems = emptyList(),
                    )
                }
                val prevCopy = prev?.copy(
                    mealProgress =
                        prev.mealProgress.copy(
                            meals = clearedMeals?.toArrayList() ?: ArrayList(),
                        ),
                )
                // The cleared record is also written to the cache before it becomes the new state;
                // a null previous state stays null.
                if (prevCopy != null) viewModel.updateDailyRecordInCache(prevCopy)
                prevCopy
            }
        }

        val mealProgresses = planner.mealProgress

        for (meal in mealProgresses.meals) {
            // Meals are paired by meal type id; a planner meal with no dashboard match is skipped.
            val foundMealModel = meals.find { it.mealTypeModel.id == meal.mealTypeModel.id }
            if (foundMealModel != null) {
                viewModel.analyticsTracker.syncMealItems(foundMealModel.fetchMealItems().toArrayList(), meal, isFromFoodEaten = false, isFromUpdateMeal = true)
            }
        }

        val dailyRecordFromFirebase = viewModel.dailyRecordUseCase.recordRepository.fetchRecord(planner.realRegistrationDate)

        when (dailyRecordFromFirebase) {
            is Response.Success<*> -> {

                    val dailyRecord = dailyRecordFromFirebase.data!!

                viewModel.applyDailyRecordWithDefaults(dailyRecord, isPullToRefresh = true)
                viewModel.setDailyRecord(dailyRecord)

                withContext(Dispatchers.Main) {
                    // Runs last, on the main thread, with the snapshot taken before the item lists
                    // were cleared.
                    viewModel.pasteDayRecord(currentRecord)
                }
            }

            is Response.Error -> {
                throw dailyRecordFromFirebase.failure
            }

            else -> throw NoWhenBranchMatchedException()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is kotlinx.coroutines.CancellationException) throw e
    }
}
