package app.referral.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R

/**
 * Navigation actions of ReferralBottomSheetFragment, in the form the navigation safe-args plugin
 * gives them: the PayPal payout screen, handed the referral variant shown.
 * Guess (reviewer): the action id follows the call site, and the argument is passed under
 * "referral_type", the key the sheet's other two navigations use for the same value; the nav graph
 * entry is not in the tree.
 */
class ReferralBottomSheetFragmentDirections private constructor() {
    private data class ActionNavReferralBottomSheetToNavPaypalPayout(
        val referralType: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_nav_referral_bottom_sheet_to_nav_paypal_payout

        override val arguments: Bundle
            get() = Bundle().apply { putString("referral_type", referralType) }
    }

    companion object {
        fun actionNavReferralBottomSheetToNavPaypalPayout(referralType: String): NavDirections =
            ActionNavReferralBottomSheetToNavPaypalPayout(referralType)
    }
}
