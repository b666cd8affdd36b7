/*
 * Groups four actions of the referral-code paywall fragment behind one Function0, chosen by kind.
 * Kind 0 reports whether the activity was opened from onboarding. Kinds 1 and 2 dismiss the
 * argsLazy dialog if it is added, and kind 2 then shows a purchase-success dialog and marks the
 * sheet visible. Any other kind navigates on; all kinds except 0 return Unit.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallReferralCodeFragment
import app.trial.PurchaseSuccessDialogFactory

class ReferralFragmentAction(
    private val fragment: PaywallReferralCodeFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                var result: Boolean
                val activity = fragment.activity
                // Stays false when the fragment has no activity, the activity has no intent, or
                // the extra is absent.
                result = false
                if (activity != null) {
                    val intent = activity.intent
                    if (intent != null) {
                        result = intent.getBooleanExtra("FROM_ONBOARDING", false)
                    }
                }
                return result
            }
            1 -> {
                val dialog = fragment.argsLazy.value
                // Dismiss runs only while the dialog is added.
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
                return Unit
            }
            2 -> {
                val dialog = fragment.argsLazy.value
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
                // codeLazy.value must be a Boolean or this cast throws; the dialog goes on the
                // parent fragment manager with an empty tag.
                PurchaseSuccessDialogFactory.create(2, true, fragment.codeLazy.value as Boolean).show(
                    fragment.parentFragmentManager,
                    ""
                )
                fragment.viewModel.setSheetVisible(true)
                return Unit
            }
            else -> {
                PaywallReferralCodeFragment.navigateToNext(fragment)
                return Unit
            }
        }
    }
}
