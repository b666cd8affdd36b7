/*
 * Returns the host activity's view-model store (kind 0 or 3), default creation extras (kind 1 or
 * 4) or default provider factory (any other kind), read through requireActivity on each call, so
 * only while the fragment is attached.
 */
package app.recipe

class ActivityViewModelSource(
    private val fragment: RecipeBottomSheetFragment,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
