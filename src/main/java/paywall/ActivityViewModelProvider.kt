/*
 * Returns the host activity's view-model store, creation extras or provider factory, picked by
 * kind, so one Function0 type serves all three suppliers.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallLosingBenefitsFragment

class ActivityViewModelProvider(
    private val fragment: PaywallLosingBenefitsFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        // Kind 0 gives the store, 1 the extras, and any other value the factory; requireActivity
        // throws if the fragment is not attached.
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
