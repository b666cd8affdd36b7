/*
 * Runs the flow for adding one swiped meal. It first publishes the pair's record and the given
 * record to the view model, then runs the pending-meal UI step on the main thread, and then
 * inserts the meal on the IO dispatcher. On success it saves and publishes the returned record,
 * pushes it to remote config and clears the selected weeks. Each withContext suspends until its
 * block finishes, so these steps always happen in this order.
 */
package app.mealplan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Date

class LoadPlanRecordCoroutine(
    private val viewModel: MealPlanBuilderViewModel,
    private val pair: Pair<MealItem, DailyRecord?>,
    private val record: DailyRecord,
    private val date: Date
) {

    suspend operator fun invoke() {
        viewModel.pendingMealFlow.value = Pair(pair.second, record)
        viewModel.dailyRecordState.value = record
        viewModel.pendingMealFlow.value = Pair(pair.second, record)

        withContext(Dispatchers.Main) {
            PendingMealUiCoroutine(viewModel, pair)()
        }

        // The insert runs on the IO dispatcher, and its Response is matched once it returns.
        when (val response = withContext(Dispatchers.IO) {
            viewModel.userRepository.insertMealItem(pair.first, date, "swipe")
        }) {
            is Response.Success<*> -> {
                withContext(Dispatchers.Main) {
                    // The 250 ms pause happens on the main thread before the new record is saved
                    // and published, and a null record skips the whole block.
                    delay(250)
                    (response.data as DailyRecord?)?.also { newRecord ->
                        viewModel.saveDailyRecord(newRecord, true)
                        viewModel.dailyRecordState.tryEmit(response.data as DailyRecord?)
                        viewModel.pendingMealFlow.value = Pair(pair.second, response.data)
                        viewModel.isLoadingFlow.value = true
                    }
                }

                // The remote config update runs outside the main-thread block and only for a
                // non-null record, while clearSelectedWeeks runs on every success.
                val successRecord = response.data as DailyRecord?
                if (successRecord != null) {
                    viewModel.remoteConfig.updateDailyRecord(successRecord)
                }
                viewModel.clearSelectedWeeks()
            }
            is Response.Error -> {
                // On Error, only the values set before the insert remain changed, and the failure
                // is logged.
                Log.e("PlanAdapter", "fail", response.failure)
            }
        }
    }
}
