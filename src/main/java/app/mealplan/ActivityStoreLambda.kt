/*
 * Returns one of the host's activity objects on each call, chosen by kind: 0 the ViewModelStore, 1
 * the creation extras, any other value the default factory.
 */
package app.mealplan

import kotlin.jvm.internal.Lambda

class ActivityStoreLambda(
  val hostActivity: HostFragment,
  val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
      0 -> hostActivity.requireActivity().viewModelStore
      1 -> hostActivity.requireActivity().defaultViewModelCreationExtras
      else -> hostActivity.requireActivity().defaultViewModelProviderFactory
        }
    }
}
