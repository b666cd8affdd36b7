/*
 * Passes the food and its source straight to foodStore for saving.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

internal suspend fun DatabaseViewModel.saveFood(item: Food, source: String) {
    foodStore.save(item, source)
}
