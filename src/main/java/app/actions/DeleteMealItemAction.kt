package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * Action carrying the meal item to delete and the meal holding it.
 */
data class DeleteMealItemAction(
    val mealItem: MealItem,
    val meal: Meal,
) : Action { // was ": DatabaseViewModel", a view-model name on a dashboard action; joined to app.actions.Action
    override fun toString(): String = "DeleteMealItem(mealItem=$mealItem, meal=$meal)"
}
