package paywall

import app.dialogs.SpinnerDialogFragment
import app.trial.PurchaseSuccessDialogFactory
import app.trial.PurchaseSuccessDialogFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallReferralCodeFragment

/*
 * Names ReferralFragmentAction reads on PaywallReferralCodeFragment and PurchaseSuccessDialogFactory,
 * joined to what those classes hold.
 */

/**
 * The onboarding flag the fragment computes lazily (its referralLazyValue, ReferralFragmentAction
 * kind 0); ReferralFragmentAction kind 2 reads it as a Boolean.
 */
val PaywallReferralCodeFragment.codeLazy: Lazy<Any>
    get() = referralLazyValue

/**
 * The dialog ReferralFragmentAction kinds 1 and 2 dismiss when the valid-code alert is closed.
 * Guess (reviewer): the fragment's only dialog is the code-check spinner (loadingDialog), so that
 * is the one dismissed.
 */
val PaywallReferralCodeFragment.argsLazy: Lazy<SpinnerDialogFragment>
    get() = loadingDialog

/** The purchase-success dialog, under the name ReferralFragmentAction builds it by (newInstance). */
fun PurchaseSuccessDialogFactory.create(type: Int, isPremium: Boolean, hasAnySub: Boolean): PurchaseSuccessDialogFragment =
    newInstance(type, isPremium, hasAnySub)
