/*
 * Mirrors the referral-code accessor for the offer fragment: each call reads the host activity's
 * store, extras or factory afresh.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.OfferAfterPaywallFragment

// kind 0: activity ViewModelStore, 1: activity CreationExtras, otherwise: activity ViewModelProvider.Factory
class OfferFragmentStoreAccessor(
    private val offerFragment: OfferAfterPaywallFragment,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Throws if the offer fragment is not attached to an activity when invoked.
        return when (kind) {
            0 -> offerFragment.requireActivity().viewModelStore
            1 -> offerFragment.requireActivity().defaultViewModelCreationExtras
            else -> offerFragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
