/*
 * Inserts a meal item into the plan: snapshots the daily record, sends copies of the selected
 * items to the insert use case, applies any returned daily record with notification, then
 * publishes a replace event with the snapshot.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import app.plan.banner.ActionEvent
import app.plan.banner.ActionType
import java.util.Date

suspend fun PlanViewModel.insertMealItemToPlan(mealItem: MealItem, date: Date, meal: Meal) {
    val selection = dayUiState.value.selection ?: return
    // The deep copy keeps the pre-insert record intact for the event even if the insert changes
    // the live one.
    val previous = dailyRecordState.value?.deepCopy()
    val items = selection.items.map { it.deepCopy() }

    val resp = insertMealUseCase.insert(
        mealItem = mealItem,
        selectedMealItems = items,
        date = date,
        meal = meal
    )

    val mealResponse = when (resp) {
        is Response.Success<*> -> resp.data
        is Response.Error -> null
    }

    if (mealResponse != null) {
        applyDailyRecordWithDefaults(mealResponse.dailyrecord, notify = true)
    }

    // Published on success and on error alike.
    actionEvents.value = ActionEvent(previous, ActionType.REPLACED)
}

fun InsertMealItemToPlan(viewModel: PlanViewModel, mealItem: MealItem, date: Date, meal: Meal, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.insertMealItemToPlan(mealItem, date, meal) }
