/*
 * Feeds each PDF export response from the view model to an ExportResponseCollector, and the
 * wrapper packages this as a block to launch in a scope.
 */
package shoppinglist

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment

internal suspend fun ShoppingListFragment.ExportResponseCollectingCoroutine() {
  // collect suspends until the flow completes or the launching scope is cancelled.
  shoppingViewModel.exportPdfResponse.collect(ExportResponseCollector(this))
}

fun ExportResponseCollectingCoroutine(fragment: ShoppingListFragment, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { fragment.ExportResponseCollectingCoroutine() }
