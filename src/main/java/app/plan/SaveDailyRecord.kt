package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

private suspend fun PlanViewModel.saveDailyRecord(
    successResult: Response.Success<*>,
    mealPair: Pair<MealItem, Meal>
) {
    // data must be a non-null DailyRecord, or the cast throws before any flag changes.
    applyDailyRecordWithDefaults(
        dailyRecord = successResult.data as DailyRecord,
        validateAutomatic = true,
    )
    // _isSaved is set before _savedMeal, so its observers may still read the old pair.
    _isSaved.value = true
    _savedMeal.value = mealPair
}

/**
 * The save step after a delete (DeleteMealItemJob): a Success goes on to saveDailyRecord with the
 * removed item and its meal; an Error saves nothing.
 */
internal suspend fun SaveDailyRecord(
    viewModel: PlanViewModel,
    result: Response<*>,
    mealItem: MealItem,
    meal: Meal
) {
    if (result is Response.Success<*>) viewModel.saveDailyRecord(result, mealItem to meal)
}
