/*
 * Removes one meal type from the plan. It first runs the repository call for the item's meal type
 * id on the IO dispatcher, then filters that type out of the shared list state.
 */
package app.actions

import androidx.compose.runtime.MutableState
import app.plan.PlanViewModel
import app.plan.banner.CopyFromYesterdayData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.State

class MealTypeRemover(
    private val repository: PlanViewModel,
    private val mealItem: CopyFromYesterdayData,
    private val source: State<*>,
    private val mealTypesState: MutableState<List<CopyFromYesterdayData>>
) {
    /**
     * The list changes only after the repository call returns without throwing. If the call
     * throws, withContext rethrows and the state stays untouched.
     */
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            repository.cancelarAlertasFoodsByFoodMealTypeId(
                mealItem.meal.mealTypeModel.id,
                source
            )
        }

        // Drop every entry that shares the removed item's meal type
        mealTypesState.value = mealTypesState.value
            .filter { item -> item.meal.mealTypeModel.id != mealItem.meal.mealTypeModel.id }
    }
}
