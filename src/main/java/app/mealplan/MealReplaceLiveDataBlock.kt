/*
 * Replaces or pastes meals for a date and emits the result into a LiveData builder. A snapshot of
 * planDailyRecord is taken before the repository call. On success the returned record is saved,
 * PasteMealAction runs on the main thread with that snapshot, the date range is reset and the data
 * is emitted. Errors are only logged.
 */
package app.mealplan

import android.util.Log
import androidx.lifecycle.LiveDataScope
import app.util.deepCopy
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MealReplaceLiveDataBlock(
    private val viewModel: MealPlanBuilderViewModel,
    private val replace: Boolean,
    private val meals: ArrayList<Meal>,
    private val date: Date,
) {

    suspend fun LiveDataScope<Any?>.emitReplacedMeals() {
        // Taken before replaceMeal so the action gets the record as it stood before the change;
        // throws if planDailyRecord holds null.
        val record = viewModel.planDailyRecord.value!!.deepCopy()

        if (replace) {
            // In replace mode an empty meals list returns without calling the repository or
            // emitting.
            meals.firstOrNull()?.let {
                viewModel.scoreState.value = it
            } ?: return
        }

        val items = viewModel.currentMeal?.fetchMealItems() ?: arrayListOf()
        val replaceMeal = viewModel.mealRepository
            .replaceMeal(meals, items, date, replace)

        when (replaceMeal) {
            is Response.Success<*> -> {
                if (replaceMeal.data != null) {
                    viewModel.saveDailyRecord(replaceMeal.data, true)

                    withContext(Dispatchers.Main, PasteMealAction(replaceMeal, viewModel, record))
                }
                viewModel.resetDateRange()
                // Runs even when data is null, so null can be emitted.
                emit(replaceMeal.data)
            }

            is Response.Error -> {
                Log.e(
                    "PlanAdapter",
                    "fail pastMealOrReplace",
                    replaceMeal.failure
                )
            }
        }
    }
}
