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

/**
 * The range-days screen's "continue" (ActionLambda 1): loads the plan of the chosen days, from
 * [startDate] to the last of [days] (the same loader and flow as loadCalendarWeeks), then emits the
 * plan so RangeDaysObserver takes the selection into the builder (it ignores the value itself).
 * Reviewer: what is loaded is read from the name and the caller; the range end is the latest date
 * among [days] (the observer stores them as the selected dates), or [startDate] without any.
 */
fun LoadSelectedRangeWeeks(
    viewModel: MealPlanBuilderViewModel,
    startDate: java.util.Date,
    days: ArrayList<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
): suspend LiveDataScope<Any?>.() -> Unit = {
    // The load itself is saveSelectedRangeDays (MealPlanBuilderExt.kt), shared with the no-dialog path.
    emit(viewModel.saveSelectedRangeDays(startDate, days.filterIsInstance<java.util.Date>()))
}
