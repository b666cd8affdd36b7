/*
 * An action asking to replace mealItem within the given meal.
 */
package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

data class ReplaceMealItem(val mealItem: MealItem, val meal: Meal) : Action
