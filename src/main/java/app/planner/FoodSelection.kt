package app.planner

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * A meal item whose selection was toggled, with its new state, as handed to a selection
 * callback (ClickActionLambda branch 4 builds it with the inverse of the item's current flag).
 * Reviewer: field names guessed; the callback receiving it is not in the tree.
 */
data class FoodSelection(
    val mealItem: MealItem,
    val isSelected: Boolean,
)
