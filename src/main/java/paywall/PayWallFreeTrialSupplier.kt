/*
 * Yields values for the free trial paywall fragment, chosen by kind. These are flags and the
 * paywall source from the host activity's intent, the pending user from the view model, a step
 * that sets the price state, or PurchaseArguments built from intent extras and fragment arguments.
 * Intent reads go through activity?.intent, so a detached fragment or absent intent gives false,
 * an empty string or null instead of throwing.
 */
package paywall

import android.os.Build
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import compat.getInfluencerCode
import compat.getReferralCode
import enums.PayWallSource

// kind selects which value of the free trial paywall this supplier yields.
private class PayWallFreeTrialSupplier(
    private val kind: Int,
    private val fragment: PayWallFreeTrialFragment,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind above 4, or a negative kind, builds new PurchaseArguments. The influencer id
        // becomes its string form only when present and an empty string otherwise, a missing
        // audience argument gives an empty string, and an absent referral code stays null.
        return when (kind) {
            0 -> fragment.activity?.intent?.getBooleanExtra("FROM_ONBOARDING", false) ?: false
            1 -> {
                val vm = fragment.paywallViewModel
                vm.priceState.value = true
                Unit
            }
            // A missing PAYWALL_COMES_FROM extra is looked up as an empty string.
            2 -> PayWallSource.findFoodOriginByName(fragment.activity?.intent?.getStringExtra("PAYWALL_COMES_FROM") ?: "")
            3 -> fragment.activity?.intent?.getBooleanExtra("FROM_REDO_PLAN", false) ?: false
            // Null in the pending state yields null; a non-null value that is not a User makes the
            // cast throw.
            4 -> fragment.paywallViewModel.pendingState.value as User?
            else -> PurchaseArguments(
                filterState = false,
                isOldUserState = 0,
                influencerIdState = if (fragment.activity?.intent?.let { if (Build.VERSION.SDK_INT >= 33) getInfluencerCode(it) else it.getSerializableExtra("INFLUENCER_CODE") as? InfluencerCode }?.id != null) fragment.activity?.intent?.let { if (Build.VERSION.SDK_INT >= 33) getInfluencerCode(it) else it.getSerializableExtra("INFLUENCER_CODE") as? InfluencerCode }?.id.toString() else "",
                audienceState = fragment.arguments?.getString("ARGS_AUDIENCE") ?: "",
                referralCodeState = fragment.activity?.intent?.let { if (Build.VERSION.SDK_INT >= 33) getReferralCode(it) else it.getSerializableExtra("ARGS_REFERRAL_CODE") as? ReferralCode },
                promoCodeState = "",
                isScrollState = false,
                influencerCodeState = false,
                isSingularWelcomeMailState = fragment.activity?.intent?.getBooleanExtra("SINGULAR_WELCOME_MAIL", false) ?: false,
                isSingularWelcomeOfferMailState = fragment.activity?.intent?.getBooleanExtra("SINGULAR_WELCOME_OFFER_MAIL", false) ?: false,
                isSingularWinBackMailState = fragment.activity?.intent?.getBooleanExtra("SINGULAR_12_MONTHS_OFFER_WINBACK", false) ?: false,
                isSingularHeavyUserMailState = fragment.activity?.intent?.getBooleanExtra("SINGULAR_12_MONTHS_OFFER_HEAVY_USER", false) ?: false
            )
        }
    }
}
