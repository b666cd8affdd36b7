/*
 * Reacts to each Response emitted for a provider change made in ChangeProviderFragment. It first
 * closes the fragment's spinner dialog, then either finishes the activity with a success result or
 * logs the failure and reacts to it. On success it sets RESULT_OK with ARGS_CHANGE_PROVIDER_RESULT
 * set to CHANGE_EMAIL_SUCCESS for the caller of the activity. An error is logged as an analytics
 * event, then leads to a snackbar, a restart at SplashActivity, crash reporting or nothing more.
 * Kind 0 and every other kind run the same steps.
 */
package app.account.changeprovider

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.tasks.failure.CrashReporter
import utils.ViewUtils
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment

/**
 * flow is sent under the "flow" key of both the success and the error event, and kind selects a
 * branch of onChanged.
 */
class ChangeProviderResultObserver(
    private val fragment: ChangeProviderFragment,
    private val flow: String,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The unchecked cast throws for null or for any value that is not a Response, so the
        // observed source must emit only Response objects.
        val describeContents = value as Response<*>
        when (kind) {
            0 -> {
                // Dismissing and clearing the field first means every result closes the spinner,
                // including one that is neither Success nor Error, and a later emission finds null
                // and skips the dismiss.
                val loadingDialog = fragment.spinnerDialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                    fragment.spinnerDialog = null
                }
                if (describeContents is Response.Success<*>) {

                    fragment.logEvent(bundleOf("flow" to flow), "debug_change_provider_google_success")

                    // The caller of this activity receives RESULT_OK with this extra. If the
                    // fragment is already detached, activity is null and both calls are skipped.
                    val resultIntent = Intent().apply {
                        putExtra("ARGS_CHANGE_PROVIDER_RESULT", "CHANGE_EMAIL_SUCCESS")
                    }
                    fragment.activity?.setResult(Activity.RESULT_OK, resultIntent)
                    fragment.activity?.finish()
                } else if (describeContents is Response.Error) {

                    // Example: an ErrorWithMessage with message networkConnection logs flow,
                    // failure_type ErrorWithMessage and custom_message networkConnection, then
                    // shows the network snackbar.
                    val bundle = bundleOf("flow" to flow)
                    bundle.putString("failure_type", describeContents.failure.javaClass.simpleName)
                    if (describeContents.failure is Failure.ErrorWithMessage) {
                        bundle.putString("custom_message", (describeContents.failure as Failure.ErrorWithMessage).customMessage)
                    }
                    fragment.logEvent(bundle, "debug_change_provider_google_error")

                    // newPasswordsAreDifferent and cannotReauthenticate show nothing beyond the
                    // logged event.
                    if (describeContents.failure is Failure.ErrorWithMessage) {
                        when ((describeContents.failure as Failure.ErrorWithMessage).customMessage) {
                            "newPasswordsAreDifferent" -> {
                            }
                            "networkConnection" -> {
                                // binding!! throws if the fragment's view binding has already been
                                // cleared when the result arrives.
                                ViewUtils.showSnackbar(
                                    fragment,
                                    fragment.binding!!.root,
                                    fragment.getString(com.dalrivo.technologies.Draleto.R.string.network_connection),
                                )
                            }
                            "cannotReauthenticate" -> {
                            }
                            "noUserAvailable" -> {
                                // With no signed-in user the app restarts at SplashActivity and
                                // this activity is closed.
                                fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
                                fragment.activity?.finish()
                            }
                            "noFirebaseUserAvailable" -> {
                                fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
                                fragment.activity?.finish()
                            }
                            else -> {
                                // An unlisted message goes through getFailureMessage and then
                                // getErrorText, which together give the snackbar text.
                                ViewUtils.showSnackbar(
                                    fragment,
                                    fragment.binding!!.root,
                                    ViewUtils.getErrorText(fragment.requireContext(), fragment.getFailureMessage(describeContents.failure)),
                                )
                            }
                        }
                    }
                    else if (describeContents.failure is FirebaseAuthUserCollisionException) {
                        // The failure may itself be a FirebaseAuthUserCollisionException, which
                        // gets the existing-email message and is not crash-reported.
                        ViewUtils.showSnackbar(
                            fragment,
                            fragment.binding!!.root,
                            fragment.getString(com.dalrivo.technologies.Draleto.R.string.firebase_existing_email_error),
                        )
                    } else {
                        // Any other failure type is treated as unexpected and is recorded before
                        // the generic internal-error snackbar is shown.
                        CrashReporter.getInstance().recordException(describeContents.failure)
                        ViewUtils.showSnackbar(
                            fragment,
                            fragment.binding!!.root,
                            fragment.getString(com.dalrivo.technologies.Draleto.R.string.internal_error),
                        )
                        return
                    }
                    return
                }
            }
            else -> {
                // From here the steps repeat kind 0 exactly, with the same event names and the
                // same result extra.
                val loadingDialog = fragment.spinnerDialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                    fragment.spinnerDialog = null
                }
                // A Response that is neither Success nor Error gets only the dialog dismissal done
                // above.
                if (describeContents is Response.Success<*>) {

                    fragment.logEvent(bundleOf("flow" to flow), "debug_change_provider_google_success")

                    val resultIntent = Intent().apply {
                        putExtra("ARGS_CHANGE_PROVIDER_RESULT", "CHANGE_EMAIL_SUCCESS")
                    }
                    fragment.activity?.setResult(Activity.RESULT_OK, resultIntent)
                    fragment.activity?.finish()
                } else if (describeContents is Response.Error) {

                    // This is the same error event as kind 0: failure_type is the failure's simple
                    // class name, and custom_message is added only for ErrorWithMessage.
                    val bundle = bundleOf("flow" to flow)
                    bundle.putString("failure_type", describeContents.failure.javaClass.simpleName)
                    if (describeContents.failure is Failure.ErrorWithMessage) {
                        bundle.putString("custom_message", (describeContents.failure as Failure.ErrorWithMessage).customMessage)
                    }
                    fragment.logEvent(bundle, "debug_change_provider_google_error")

                    if (describeContents.failure is Failure.ErrorWithMessage) {
                        when ((describeContents.failure as Failure.ErrorWithMessage).customMessage) {
                            "newPasswordsAreDifferent" -> {
                            }
                            "networkConnection" -> {
                                ViewUtils.showSnackbar(
                                    fragment,
                                    fragment.binding!!.root,
                                    fragment.getString(com.dalrivo.technologies.Draleto.R.string.network_connection),
                                )
                            }
                            "cannotReauthenticate" -> {
                            }
                            "noUserAvailable" -> {
                                // Both missing-user messages restart at SplashActivity, as in kind
                                // 0.
                                fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
                                fragment.activity?.finish()
                            }
                            "noFirebaseUserAvailable" -> {
                                fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
                                fragment.activity?.finish()
                            }
                            else -> {
                                // Unlisted messages take their text from getFailureMessage and
                                // getErrorText, as in kind 0.
                                ViewUtils.showSnackbar(
                                    fragment,
                                    fragment.binding!!.root,
                                    ViewUtils.getErrorText(fragment.requireContext(), fragment.getFailureMessage(describeContents.failure)),
                                )
                            }
                        }
                    }
                    else if (describeContents.failure is FirebaseAuthUserCollisionException) {
                        ViewUtils.showSnackbar(
                            fragment,
                            fragment.binding!!.root,
                            fragment.getString(com.dalrivo.technologies.Draleto.R.string.firebase_existing_email_error),
                        )
                    } else {
                        // Unexpected failures are recorded and get the internal-error snackbar, as
                        // in kind 0.
                        CrashReporter.getInstance().recordException(describeContents.failure)
                        ViewUtils.showSnackbar(
                            fragment,
                            fragment.binding!!.root,
                            fragment.getString(com.dalrivo.technologies.Draleto.R.string.internal_error),
                        )
                        return
                    }
                    return
                }
            }
        }
    }
}
