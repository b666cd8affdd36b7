/*
 * Deletes the pair's meal item for the given date and tags the deletion as a swipe. The pair's
 * meal is not passed on.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date

suspend fun PlanViewModel.swipeDeleteMealItem(mealPair : Pair<MealItem, Meal>, date: Date) =
    mealItemDeleter.deleteMealItem(mealItem = mealPair.first, date = date, deletedBy = "swipe")
