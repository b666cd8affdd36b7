package app.meal.listeners

import androidx.lifecycle.LiveData
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

// The quick-item sheet's save calls under the names its listener (QuickItemClickListener) uses;
// they only forward to DatabaseViewModel's own insert and update.

/** Adds the item to the meal; same as DatabaseViewModel.insertFood with its defaults. */
internal fun DatabaseViewModel.liveMealItemDetails(mealItem: MealItem, meal: Meal, value: Boolean): LiveData<Any> =
    insertFood(mealItem, meal, value)

/** Saves the edited item in its meal; same as DatabaseViewModel.updateMealItem. */
internal fun DatabaseViewModel.updateQuickItem(mealItem: MealItem, meal: Meal, bundle: android.os.Bundle?): LiveData<Any> =
    updateMealItem(mealItem, meal, bundle)
