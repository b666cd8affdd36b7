package app.ui.callbacks

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem

/**
 * The shopping list items the view model holds (shoppingListItems, which populateList sets), under
 * the name ObserverDispatcher kind 28 uses when it replaces them with a generated list.
 */
val PlanViewModel.currentItems: ArrayList<ShoppingListItem>
    get() = shoppingListItems
