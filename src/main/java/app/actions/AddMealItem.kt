package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * Action adding [mealItem] to the day (DiaryActionDispatcher.addMealItem dispatches it, and its
 * dispatch routes it to onMealItemAdded); equality compares the item.
 */
data class AddMealItem(val mealItem: MealItem) : Action
