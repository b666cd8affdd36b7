package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * Action carrying the meal item to delete and the meal holding it.
 */
data class DeleteMealItemAction(
    val mealItem: MealItem,
    val meal: Meal,
) : DatabaseViewModel {
    override fun toString(): String = "DeleteMealItem(mealItem=$mealItem, meal=$meal)"
}
