/*
 * Returns one part of the host activity's view model setup, chosen by kind.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.CustomPaywallFragment

private class ActivityViewModelSource(
    private val kind: Int,
    private val fragment: CustomPaywallFragment,
) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds 0 and 3 give the store, 1 and 4 the creation extras, and 2 or any other value the
        // factory; requireActivity throws if the fragment is detached.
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
