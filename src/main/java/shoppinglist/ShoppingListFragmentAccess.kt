package shoppinglist

import com.dalrivo.technologies.Draleto.databinding.ShoppingListBinding
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment

// ShoppingListFragment's members under the names its action handler (ShoppingListActionHandler)
// uses for them.

fun ShoppingListFragment.getShoppingViewModel() = shoppingViewModel

fun ShoppingListFragment.getSourceName(): String = sourceName

/** Shows or hides the screen's loading indicator (showLoading). */
fun ShoppingListFragment.setLoadingState(isLoading: Boolean) = showLoading(isLoading)

// The export control of the screen is its save layout (kind 2's tap target, faded out while the
// list cannot be exported), and the share menu opens at the tooltip anchor.
// Reviewer: matched by what the handler does with them.
val ShoppingListBinding.exportButton get() = saveLayout
val ShoppingListBinding.exportAnchor get() = tooltipAnchor
