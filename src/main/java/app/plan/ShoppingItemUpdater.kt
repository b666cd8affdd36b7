/*
 * Updates one shopping list item for the given start and end dates through the plan's shopping
 * repository.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem

import java.util.Date

class ShoppingItemUpdater(
    private val repository: PlanViewModel,
    private val startDate: Date,
    private val endDate: Date,
    private val item: ShoppingListItem,
) {
    suspend fun update() {
        repository.shoppingRepository.updateItem(startDate, endDate, item)
    }
}
