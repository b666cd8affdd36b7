/*
 * Lazily resolves an owner and, depending on kind, returns either its ViewModelStore or its
 * default CreationExtras.
 */
package app.mealplan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(
  val ownerProducer: Lazy<ViewModelStoreOwner>,
  val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    // Even kinds yield the owner's ViewModelStore, all others its default CreationExtras.
    override fun invoke(): Any {
        return when (kind) {
      // Only even kinds 0 to 28 are listed, so even values above 28 get extras, and owners without
      // a default factory yield CreationExtras.Empty.
      0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 ->
        ownerProducer.value.viewModelStore
            else ->
        (ownerProducer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
          ?: CreationExtras.Empty
        }
    }
}
