/*
 * Lazily returns the host activity's view-model store, creation extras or factory, picked by
 * selector.
 */
package shoppinglist

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment

internal class ActivityViewModelLookup(
    private val fragment: ShoppingListFragment,
    private val selector: Int) : Function0<Object> {
  /**
   * Selectors 0, 3, 6 and 9 give the store, 1, 4, 7 and 10 the extras, and any other, e.g. 5, the
   * factory.
   */
  public override operator fun invoke(): Object = when (selector) {
    0, 3, 6, 9 -> fragment.requireActivity().viewModelStore as Object
    1, 4, 7, 10 -> fragment.requireActivity().defaultViewModelCreationExtras as Object
    else -> fragment.requireActivity().defaultViewModelProviderFactory as Object
  }
}
