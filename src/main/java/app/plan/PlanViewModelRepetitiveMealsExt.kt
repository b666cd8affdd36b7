package app.plan

import app.meal.sync.RepetitiveMealsLoader
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RepetitiveMeals

// Members of PlanViewModel that area e3's files (RepetitiveMealsLiveDataBlock ...) call.

/**
 * Applies [meals] and returns the refreshed day (RepetitiveMealsLoader, built from the view
 * model's own meal and daily-record repositories, the two the loader takes; DiaryModule hands the
 * view model such a loader).
 */
suspend fun PlanViewModel.repetitiveMealsRequest(
    meals: RepetitiveMeals,
    numberOfDays: Int?,
    onlyFuture: Boolean,
): Response<*> = RepetitiveMealsLoader(mealRepository, dailyRecordRepository)
    .loadRepetitiveMeals(meals, numberOfDays, onlyFuture)
