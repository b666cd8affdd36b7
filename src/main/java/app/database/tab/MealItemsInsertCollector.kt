/*
 * Inserts a batch of meal items into one meal, with both trailing use-case flags fixed to true.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

suspend fun LiveDataScope<Any?>.collectMealItemsInsert(
    viewModel: DatabaseViewModel,
    mealItems: ArrayList<MealItem>,
    meal: Meal,
) {
    // On success only the payload is emitted, not the Response. An error emits nothing and only
    // records the use case's own failure, so observers get no value when the batch fails.
    when (val response = viewModel.insertMealItemsUseCase.insertMealItems(mealItems, meal, true, true)) {
        is Response.Success<*> -> emit(response.data)
        is Response.Error -> viewModel.registerFailureInCrashlytics(
            response.failure,
            "Databaseviewmodel",
            "fail insertMealItemInMeal",
        )
    }
}
