/*
 * Returns one ViewModel part of the host activity, chosen by mode: 0 and 3 give the store, 1 and 4
 * give the creation extras, and any other mode gives the factory.
 */
package app.water.ui

class RequireActivityProvider(val fragment: WaterIntakeFragment, val mode: Int) :
    () -> Any {

    override fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
