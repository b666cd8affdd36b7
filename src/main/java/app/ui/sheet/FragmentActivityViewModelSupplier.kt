/*
 * Does the same lookup for WeightPickerFragment's activity: type 0 gives the view-model store, 1
 * the creation extras, and any other value the default factory.
 */
package app.ui.sheet

class FragmentActivityViewModelSupplier(
        private val type: Int,
        private val fragment: WeightPickerFragment
) : () -> Any {
  override operator fun invoke(): Any =
          when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
          }
}
