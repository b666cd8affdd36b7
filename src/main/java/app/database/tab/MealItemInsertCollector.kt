/*
 * Runs the single meal-item insert use case with all caller flags passed through unchanged. It
 * emits the whole Response into the LiveData, so observers always get the success or error object,
 * never a bare payload.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

suspend fun LiveDataScope<Any?>.collectMealItemInsert(
    viewModel: DatabaseViewModel,
    item: MealItem,
    meal: Meal,
    assignMeal: Boolean,
    favoriteChecked: Boolean,
    repeatAfter: String?,
    isNew: Boolean,
) {
    when (
        val response = viewModel.insertMealItemUseCase.insertMealItem(
            item,
            meal,
            assignMeal,
            favoriteChecked,
            repeatAfter,
            isNew,
        )
    ) {
        is Response.Success<*> -> emit(response)
        is Response.Error -> {
            // The error is emitted before the failure is recorded, so the observer is notified
            // even if the recording call suspends or throws.
            emit(response)
            viewModel.registerFailureInCrashlytics(
                Failure.MealItemInsertException,
                "Databaseviewmodel",
                "fail createMealItemInMeal",
            )
        }
    }
}
