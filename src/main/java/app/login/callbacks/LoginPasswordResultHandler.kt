/*
 * Reacts to login and session results delivered as Any?, choosing the behaviour by actionId. Id 0
 * handles the login Response. On success it applies the saved app language and restarts into
 * MenuActivity. On failure it reports the error and then offers an active-session dialog, shakes
 * the inline password error or shows a generic alert. Ids 1 and 2 take a Boolean session result
 * and open OnBoardingActivity when it is true. Id 3 retries login, id 4 handles a session-check
 * Response guarded by the fragment's isWaitingResult flag, and any other id saves a session on
 * success. Dialog buttons call back through LoginPasswordActionHandler, so the two classes invoke
 * each other.
 */
package app.login.callbacks

import android.app.LocaleManager
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.util.Log
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDelegate
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment
import app.tasks.failure.CrashReporter
import utils.ViewUtils
import java.util.Locale
import android.preference.PreferenceManager
import com.google.gson.Gson

class LoginPasswordResultHandler(
    val fragment: LoginPasswordFragment,
    val actionId: Int
) : (Any?) -> Unit {

    /**
     * The payload type depends on actionId and each branch casts it unchecked, so a payload of the
     * wrong type, or null where a value is cast, throws instead of being ignored.
     */
    override fun invoke(dataValue: Any?) {
        when (actionId) {
            0 -> {
                val response = dataValue as Response<*>
                val dialog = fragment.loadingDialog
                when (response) {
                    is Response.Success -> {
                        ViewUtils.setVisible(fragment.binding!!.errorContainer, false)
                        // The loading dialog is dismissed only while it is attached to a fragment
                        // manager.
                        if (dialog.isAdded) {
                            dialog.dialog?.dismiss()
                        }
                        val pref = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                        Gson()
                        // A missing preference gives an empty code, and any stored code is
                        // lowercased before use, so a stored "EN" becomes "en".
                        val currentLanguageCode = pref.getString(
                            "APP_LANGUAGE",
                            ""
                        )?.lowercase() ?: ""

                        // On Android 13 (TIRAMISU) and later the per-app locale is set through the
                        // platform LocaleManager; older versions apply the same tag list through
                        // AppCompatDelegate.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                            // The current locales are read before they are overwritten, so the
                            // printed line shows the value that was in effect before this change.
                            val currentLanguageTag = fragment.requireContext()
                                .getSystemService(LocaleManager::class.java)!!
                                .applicationLocales

                            fragment.requireContext()
                                .getSystemService(LocaleManager::class.java)!!
                                .applicationLocales = LocaleList.forLanguageTags(currentLanguageCode)

                            val aea = "currentAppLocales $currentLanguageTag"
                            println(aea)

                        } else {
                            AppCompatDelegate.setApplicationLocales(
                                androidx.core.os.LocaleListCompat.forLanguageTags(
                                    currentLanguageCode
                                )
                            )
                        }

                        val intent =
                            Intent(fragment.requireContext(), MenuActivity::class.java)
                        // CLEAR_TASK combined with NEW_TASK starts MenuActivity as the root of a
                        // fresh task, which removes the login screens from the back stack. The
                        // ARGS_IS_FROM_LOGIN extra is passed to it as true.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("ARGS_IS_FROM_LOGIN", true)
                        fragment.startActivity(intent)
                        fragment.activity?.finish()
                        // Continue stays disabled while this activity finishes, so the form cannot
                        // be submitted again.
                        fragment.setContinueEnabled(false)
                    }

                    is Response.Error -> {
                        // Every error disables continue, prints the failure and records it with
                        // CrashReporter before the dialog is dismissed and the failure type is
                        // examined.
                        fragment.setContinueEnabled(false)
                        response.failure.printStackTrace()
                        CrashReporter.getInstance().recordException(response.failure)
                        if (dialog.isAdded) {
                            dialog.dialog?.dismiss()
                        }

                        when (response.failure) {
                            is Failure.UserSessionsError -> {
                                ViewUtils.setVisible(fragment.binding!!.errorContainer, false)
                                val title = fragment.getString(R.string.active_session_alert_title)
                                val msg = fragment.getString(R.string.lbl_continue)
                                // Confirm re-checks the session, and action 2 routes a true result
                                // to OnBoardingActivity. Cancel, with id 3, falls into
                                // LoginPasswordActionHandler's else branch, which calls
                                // attemptLogin(true).
                                val onConfirm = LoginPasswordActionHandler(
                                    fragment,
                                    2
                                )
                                val onCancel = LoginPasswordActionHandler(
                                    fragment,
                                    3
                                )
                                // This alert has an empty description, and the continue label goes
                                // on its action button.
                                ViewUtils.showAlertDialog(
                                    fragment,
                                    AlertDialobOject(
                                        title = title,
                                        description = "",
                                        titleImage = R.drawable.ic_exclamation_mark,
                                        titleActionButtom = msg,
                                        onConfirm = onConfirm,
                                        onCancel = onCancel,
                                    )
                                )
                            }

                            else -> {
                                // Maps known authentication error messages to localized text
                                val message = when (response.failure.message) {
                                    "A network error (such as timeout, interrupted connection or unreachable host) has occurred." ->
                                        fragment.getString(R.string.lbl_no_internet)

                                    "There is no user record corresponding to this identifier. The user may have been deleted." ->
                                        fragment.getString(R.string.account_login_error)

                                    "The password is invalid or the user does not have a password." ->
                                        fragment.getString(R.string.alert_password_not_match)

                                    else ->
                                        response.failure.message
                                            ?: fragment.getString(R.string.lbl_error_default)
                                }

                                // Both the resolved message and the raw mapping result are printed
                                // to stdout, with no log tag.
                                println("login error message")
                                println(message)
                                // The branch is chosen by comparing localized text. Only the
                                // invalid-password message mapped above shows the inline error
                                // with a shake. Any other text goes to a dialog, including raw
                                // unmapped messages and the default error.
                                if (message == fragment.getString(R.string.alert_password_not_match)) {
                                    ViewUtils.setVisible(fragment.binding!!.errorContainer, true)
                                    val animation = AnimationUtils.loadAnimation(
                                        fragment.context,
                                        R.anim.shake
                                    )
                                    fragment.binding!!.errorContainer.startAnimation(animation)
                                } else {
                                    ViewUtils.setVisible(fragment.binding!!.errorContainer, false)
                                    val title =
                                        fragment.getString(R.string.lbl_action_title_alert_default)
                                    val currentImage = R.drawable.ic_error_mark
                                    val titleActionButtom =
                                        fragment.getString(R.string.lbl_ok)
                                    // The mapped or raw message becomes the dialog description,
                                    // with an OK button, an empty confirm action and goBack set to
                                    // true.
                                    ViewUtils.showAlertDialog(
                                        fragment,
                                        AlertDialobOject(
                                            title = title,
                                            description = message,
                                            titleImage = currentImage,
                                            titleActionButtom = titleActionButtom,
                                            onConfirm = {},
                                            goBack = true,
                                        )
                                    )

                                }
                            }
                        }
                    }
                }
            }

            // Handles the Boolean from the session check started by LoginPasswordActionHandler
            // action 0. True opens OnBoardingActivity and finishes the current activity; false
            // does nothing.
            1 -> {
                val resultValue = dataValue as Boolean
                if (resultValue) {
                    val i = Intent(fragment.requireContext(), OnBoardingActivity::class.java)

                    fragment.startActivity(i)
                    fragment.activity?.finish()
                }
            }

            // Behaves the same as action 1. It is reached through LoginPasswordActionHandler
            // action 2, the confirm button of the active-session dialog raised by action 0.
            2 -> {
                val resultValue = dataValue as Boolean

                if (resultValue) {
                    val i = Intent(fragment.requireContext(), OnBoardingActivity::class.java)
                    fragment.startActivity(i)
                    fragment.activity?.finish()
                }
            }

            // Ignores the payload and retries login with false.
            3 -> fragment.attemptLogin(false)
            // Handles a session-check Response. A success is acted on only while isWaitingResult
            // is still false, and setting the flag first keeps a repeated emission to this
            // observer from starting MenuActivity a second time.
            4 -> {
                val response = dataValue as Response<*>
                val dialog = fragment.loadingDialog
                when (response) {
                    is Response.Success -> {
                        if (!fragment.isWaitingResult) {
                            fragment.isWaitingResult = true
                            println("checkUserSession -> OK")
                            // Writes Success(false) into the view model's _sessionResult before
                            // the locale and navigation steps run.
                            fragment.getLoginViewModel()._sessionResult.value = Response.Success(false)
                            val pref = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                            Gson()

                            val currentLanguageCode = pref.getString(
                                "APP_LANGUAGE",
                                ""
                            )?.lowercase() ?: ""

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                val currentLanguageTag = fragment.requireContext()
                                    .getSystemService(LocaleManager::class.java)!!
                                    .applicationLocales

                                fragment.requireContext()
                                    .getSystemService(LocaleManager::class.java)!!
                                    .applicationLocales = LocaleList.forLanguageTags(currentLanguageCode)

                                val aea = "currentAppLocales $currentLanguageTag"
                                println(aea)

                            } else {
                                AppCompatDelegate.setApplicationLocales(
                                    androidx.core.os.LocaleListCompat.forLanguageTags(
                                        currentLanguageCode
                                    )
                                )
                            }

                            val intent =
                                Intent(fragment.requireContext(), MenuActivity::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("ARGS_IS_FROM_LOGIN", true)
                            fragment.startActivity(intent)
                            fragment.activity?.finish()
                            // Unlike action 0, this path also clears the loading state through
                            // ViewUtils.setLoading and null-checks the dialog before reading
                            // isAdded.
                            ViewUtils.setLoading(fragment, false)
                            if (dialog != null && dialog.isAdded) {
                                dialog.dialog?.dismiss()
                            }
                        }
                    }

                    is Response.Error -> when (response.failure) {
                        is Failure.UserSessionsError -> {
                            // Here the session alert text goes in the description, with an empty
                            // title and the error icon. Confirm runs LoginPasswordActionHandler
                            // action 0, a session check whose result comes back to action 1 here.
                            // Cancel runs action 1 there, which saves a session with the current
                            // time and true.
                            val title = fragment.getString(R.string.active_session_alert_title)
                            val msg = fragment.getString(R.string.lbl_continue)
                            val onConfirm =
                                LoginPasswordActionHandler(
                                    fragment,
                                    0
                                )
                            val onCancel =
                                LoginPasswordActionHandler(
                                    fragment,
                                    1
                                )
                            ViewUtils.showAlertDialog(
                                fragment,
                                AlertDialobOject(
                                    title = "",
                                    description = title,
                                    titleImage = R.drawable.ic_error_mark,
                                    titleActionButtom = msg,
                                    onConfirm = onConfirm,
                                    onCancel = onCancel
                                )
                            )

                            if (dialog != null && dialog.isAdded) {
                                dialog.dialog?.dismiss()
                            }
                        }

                        else -> if (dialog != null && dialog.isAdded) {
                            // Any other failure only dismisses the dialog; no message is shown.
                            dialog.dialog?.dismiss()
                        }
                    }
                }
            }

            else -> {
                // This is the branch for any id not matched above. On success a session is saved
                // with the current time and false; the active-session cancel path in action 4
                // passes true instead.
                val response = dataValue as Response<*>
                when (response) {
                    is Response.Success -> {
                        val timestamp = System.currentTimeMillis()
                        val startDate = timestamp
                        fragment.getLoginViewModel().saveSession(startDate, false)
                    }

                    is Response.Error -> {
                        // Every error disables continue and logs its message under the "failureee"
                        // tag. Only DataNotFound shows an alert, and every other failure produces
                        // no visible message.
                        fragment.setContinueEnabled(false)
                        Log.d("failureee", response.failure.message.toString())
                        when (response.failure) {
                            is Failure.DataNotFound -> {
                                val title = fragment.getString(R.string.lbl_no_account)
                                val msg = fragment.getString(R.string.lbl_account_recover)
                                val titleActionButtom = fragment.getString(R.string.lbl_ok)
                                ViewUtils.showAlertDialog(
                                    fragment,
                                    AlertDialobOject(
                                        title = title,
                                        description = msg,
                                        titleImage = R.drawable.ic_error_mark,
                                        titleActionButtom = titleActionButtom,
                                        onConfirm = {},
                                        goBack = true,
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
