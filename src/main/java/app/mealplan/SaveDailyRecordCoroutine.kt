/*
 * After a 250 ms pause, saves the record carried by a successful response and emits it to
 * dailyRecordState. It then publishes it in pendingMealFlow, paired with the pair's earlier
 * record, and sets the loading flag to true.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import kotlinx.coroutines.delay

class SaveDailyRecordCoroutine(
    private val success: Response.Success<*>,
    private val viewModel: MealPlanBuilderViewModel,
    private val pair: Pair<MealItem, DailyRecord?>
) {

    suspend operator fun invoke() {
        delay(250)
        // Null data ends the coroutine after the delay with no state change, and non-null data of
        // another type throws ClassCastException.
        val newRecord = success.data as DailyRecord? ?: return
        viewModel.saveDailyRecord(newRecord, true)
        viewModel.dailyRecordState.tryEmit(success.data as DailyRecord?)
        viewModel.pendingMealFlow.value = Pair(pair.second, success.data)
        viewModel.isLoadingFlow.value = true
    }
}
