/*
 * Returns one piece of the sheet's host activity, picked by type: 0 gives its view-model store, 1
 * its creation extras, and any other value its default factory.
 */
package app.ui.sheet

class ActivityViewModelSupplier(
        private val fragment: AgePickerBottomSheet,
        private val type: Int
) : () -> Any {
  override operator fun invoke(): Any =
          when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
          }
}
