package shoppinglist

import com.dalrivo.technologies.Draleto.databinding.ShoppingListBinding
import extensions.setVisible
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment

// Enables the actions and shows the loading overlay while they are disabled
internal fun ShoppingListFragment.ShoppingListLoadingCoroutine(isEnabled: Boolean) {
  val binding: ShoppingListBinding = this.binding
  // The fragment builds its binding with the constructor that leaves these (and clLoading) null
  // (ShoppingListFragment.onCreateView), hence the safe calls.
  binding.primaryButton?.isEnabled = isEnabled
  binding.secondaryButton?.isEnabled = isEnabled
  // The overlay follows the opposite of the enabled state, so false disables both buttons and
  // shows it.
  binding.clLoading.setVisible(!isEnabled)
}

fun ShoppingListLoadingCoroutine(fragment: ShoppingListFragment, isEnabled: Boolean, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { fragment.ShoppingListLoadingCoroutine(isEnabled) }
