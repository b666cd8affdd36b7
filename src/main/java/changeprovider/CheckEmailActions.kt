package changeprovider

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.CheckYourEmailVerificationFragment
import com.google.firebase.auth.FirebaseAuth
import utils.ViewUtils

/*
 * The check-your-email screen's (CheckYourEmailVerificationFragment) clicks and observers.
 * Reviewer (s9d5): written from the screen's comments: it shows the address the link went to and
 * validates the new address (AccountViewModel.validateEmail) when the user taps validate or comes
 * back to it; statusLayout, hidden at each request, tells that the address is not verified yet.
 */

/**
 * Clicks: 0 the text action (sends the verification link to the new address again — GUESS: the
 * action's text is not in the tree), 1 validate (sendVerificationRequest), 2 back.
 */
class EmailClickAction(
    private val fragment: CheckYourEmailVerificationFragment,
    private val kind: Int,
) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            0 -> {
                val newEmail = fragment.viewModel.newEmail ?: return Unit
                val user = FirebaseAuth.getInstance().currentUser ?: return Unit
                fragment.logAnalyticsEvent(null, "debug_check_email_resend")
                user.verifyBeforeUpdateEmail(newEmail)
            }
            1 -> fragment.sendVerificationRequest()
            else -> fragment.findNavController().navigateUp()
        }
        return Unit
    }
}

/**
 * kind 0: the answer of the new address's validation (Response<Boolean>): the spinner goes; true
 * (the account now has the new address) clears the pending-validation flag and leaves the screen,
 * false shows the not-verified-yet status, an error its message. kind 1: the shared data the menu
 * posts while this screen waits — GUESS: any value means the user may have opened the link, so the
 * validation runs again.
 */
class ValidationObserver(
    private val fragment: CheckYourEmailVerificationFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                fragment.loadingDialog?.let {
                    if (it.isAdded) it.dismiss()
                }
                fragment.loadingDialog = null
                when (val response = value as Response<*>) {
                    is Response.Success -> {
                        if (response.data == true) {
                            fragment.logAnalyticsEvent(null, "debug_check_email_validated")
                            fragment.mSharedPreferences.sharedPreferences.edit()
                                .putBoolean("HAVE_TO_VALIDATE_USER_EMAIL", false).apply()
                            fragment.findNavController().navigateUp()
                        } else {
                            fragment.binding?.let { ViewUtils.setVisible(it.statusLayout, true) }
                        }
                    }
                    is Response.Error -> ViewUtils.showMessage(fragment, fragment.getFailureMessage(response.failure))
                }
            }
            else -> {
                if (value != null && !fragment.isFirstResume && fragment.view != null) {
                    fragment.sendVerificationRequest()
                }
            }
        }
    }
}
