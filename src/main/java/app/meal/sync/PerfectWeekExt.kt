package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.google.common.reflect.collectMealItemsFromMeals
import helpers.AppHelpers

/**
 * `AppHelpers.collectMealItemsFromMeals(meals)` as PerfectWeekViewModel calls it: the meal items of
 * all the given meals, the same list as the tree's `ArrayList<Meal>.collectMealItemsFromMeals()`.
 */
fun AppHelpers.collectMealItemsFromMeals(meals: ArrayList<Meal>): ArrayList<MealItem> =
    meals.collectMealItemsFromMeals()
