package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * Action to delete a meal item, used by swipe-to-delete gestures.
 *
 * @property mealItem The [MealItem] that should be deleted.
 */
data class SwipeToDelete(val mealItem: MealItem) : Action
