package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * Action pairing a meal item with its meal; equality compares both fields.
 */
data class CopyMealItem(val mealItem: MealItem, val meal: Meal) : Action // was ": DatabaseViewModel", a view-model name on a dashboard action; joined to app.actions.Action
