/*
 * Each call hands back one ViewModel piece from the referral-code fragment's host activity, read
 * afresh, so callers holding this Function0 can fetch it lazily.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallReferralCodeFragment

// kind 0: activity ViewModelStore, 1: activity CreationExtras, otherwise: activity ViewModelProvider.Factory
class ActivityViewModelAccessor(
    val fragment: PaywallReferralCodeFragment,
    val kind: Int
) : Function0<Any> {
    override fun invoke() : Any {
        // requireActivity throws if the fragment is not attached to an activity.
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
