/*
 * Emits the given meal item on the view model's mealItemsFlow, so that flow's collectors receive
 * it.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

suspend fun DatabaseViewModel.addMealItem(mealItem: MealItem) {
    mealItemsFlow.emit(mealItem)
}
