package app.mealplan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The coroutine blocks ActionRunner hands to the meal plan builder's view model (s11e5). The
// continuation arguments are unused, as in app.plan.DailyRecordLoader's block form.

/**
 * ActionRunner 5 (an item put back into its meal, the undo of a delete): the same insert the
 * view model's updateMealItem runs (insertMealItem, see InsertMealItemContinuation).
 */
fun UpdateMealItemCoroutine(
    viewModel: MealPlanBuilderViewModel,
    mealItem: MealItem,
    meal: Meal,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = InsertMealItemContinuation(viewModel, mealItem, meal)

/**
 * ActionRunner 7: saves [record] and emits the day as stored again (DailyRecordLoader2, the view
 * model's planDataRepository), which MealPlanBuilderRecordObserver 1 publishes; nothing is emitted
 * when the save or the read fails. The builder's twin of app.plan.DailyRecordLoader.
 */
fun LoadDailyRecordCoroutine(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    viewModel: MealPlanBuilderViewModel,
    record: DailyRecord,
): suspend LiveDataScope<DailyRecord>.() -> Unit = {
    viewModel.planDataRepository.loadDailyRecord(record)?.let { emit(it) }
}
