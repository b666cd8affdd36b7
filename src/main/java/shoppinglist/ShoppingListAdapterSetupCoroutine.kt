/*
 * Sets up the shopping list RecyclerView with a vertical linear layout and a new
 * ShoppingListAdapter built from the fragment's items and view models, then hides the loading
 * overlay. The wrapper lets the same setup be launched as a coroutine block.
 */
package shoppinglist

import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrivo.technologies.Draleto.databinding.ShoppingListBinding
import extensions.setVisible
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import shoppinglist.adapters.ShoppingListAdapter

public fun ShoppingListFragment.ShoppingListAdapterSetupCoroutine(isFromPlan: Boolean) {
  val binding: ShoppingListBinding = this.binding
  binding.recyclerView.layoutManager = LinearLayoutManager(context)
  // The adapter is also kept in planChangeListener. This requires mUserViewModel to be non-null
  // and planViewModel to hold a ObvaBexViewModel.
  planChangeListener = ShoppingListAdapter(requireContext(), displayItems, mUserViewModel!!,
      dismissCallback, this, this, sharedPreferences,
      (planViewModel.value as ObvaBexViewModel), isFromPlan)
  // The stored adapter is the one installed, so planChangeListener and the RecyclerView share a
  // single instance.
  binding.recyclerView.adapter = planChangeListener
  // This tells RecyclerView that changes to the items don't change its own size, so it can skip
  // relayouts.
  binding.recyclerView.setHasFixedSize(true)
  binding.clLoading.setVisible(false)
}

fun ShoppingListAdapterSetupCoroutine(fragment: ShoppingListFragment, isFromPlan: Boolean, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { fragment.ShoppingListAdapterSetupCoroutine(isFromPlan) }
