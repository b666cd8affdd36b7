/*
 * Returns one ViewModel piece of an EditFastTimeDialog's host activity, chosen by kind: 0 gives
 * the ViewModelStore, 1 the default CreationExtras, and any other value the default factory.
 */
package app.bottomsheet

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelProvider(
  private val fragment: EditFastTimeDialog,
  private val kind: Int
) : Function0<Any> {
  /**
   * Nothing is read until invoke runs; requireActivity throws IllegalStateException if the
   * fragment is not attached then.
   */
  override fun invoke(): Any {
    return when (kind) {
      0 -> {
        val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
        viewModelStore
      }
      1 -> {
        val defaultViewModelCreationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
        defaultViewModelCreationExtras
      }
      else -> {
        val defaultViewModelProviderFactory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
        defaultViewModelProviderFactory
      }
    }
  }
}
