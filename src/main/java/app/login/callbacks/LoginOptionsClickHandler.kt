/*
 * Routes the login options screen's callbacks through one Function1, whose integer type, fixed
 * when the handler is built, picks the branch each invoke runs. The branches start Apple or Google
 * sign-in, reveal more options, go to onboarding or the main menu, and turn sign-in or session
 * failures into dialogs. They share the fragment's loadingDialog, sessionHelper, loadingShown flag
 * and binding, and each show or dismiss first checks isAdded. The data argument is cast inside
 * each branch, so a handler must only receive the payload its type expects.
 */
package app.login.callbacks

import android.app.LocaleManager
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.viewModelScope
import app.actions.ActionRunner
import app.analytics.logSimpleEvent
import app.extensions.checkInternetAvailable
import app.extensions.hideButtons
import extensions.hideKeyboard
import app.extensions.isFragmentActive
import app.extensions.onSingleClick
import extensions.showAlertDialog
import app.extensions.showCustomDialogErrorsNetwork
import app.extensions.visibleView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import java.util.Locale
import kotlinx.coroutines.launch
import android.preference.PreferenceManager
import com.google.gson.Gson

/**
 * Each instance serves exactly one branch of one fragment, so create a separate instance per
 * callback site rather than reusing one with a different meaning.
 */
class LoginOptionsClickHandler(
    private val fragment: LoginOptionsFragment,
    private val type: Int,
) : Function1<Any?, Unit> {
    /**
     * Branches 3, 4, 5 and 7 cast data without checking it, so a payload of the wrong type throws
     * ClassCastException; branch 6 accepts null and then does nothing.
     */
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // Apple sign-in only proceeds while online; offline it shows a single-button
                // network error dialog and launches nothing.
                if (fragment.draletoUtilsRefactor.isInternetAvailable()) {
                    if (fragment.isFragmentActive()) {
                        // The comparison with false is not true when loadingDialog is null, so a
                        // missing dialog is neither shown nor logged, and an already added dialog
                        // is not shown a second time.
                        if (fragment.loadingDialog?.isAdded == false){
                            fragment.firebaseAnalytics?.logSimpleEvent("logingAppleOption")
                            fragment.loadingDialog?.show(fragment.childFragmentManager, "loadingSignInView")
                        }
                    }
                    val loginViewModel = fragment.loginViewModel
                    // requireActivity is resolved before launching, because it throws once the
                    // fragment is detached and the view model's scope can outlive the fragment.
                    val activity = fragment.requireActivity()
                    loginViewModel.viewModelScope.launch {
                        loginViewModel.signInWithApple(activity)
                    }
                } else {
                    fragment.showCustomDialogErrorsNetwork(
                        alertErrorInternet = AlertDialobOject(
                            title = fragment.getString(R.string.title_error_internet),
                            subTitle = fragment.getString(R.string.subTitle_error_internet),
                            icon = R.drawable.icon_plus,
                            buttonStart = fragment.getString(R.string.button_start),
                            isSingleButton = true
                        )
                    )
                }
            }
            // Handler para Google Sign In click
            1 -> {
                // A fresh client is built from the fragment's sign-in options on every click.
                val mSignInClient = fragment.requireActivity().let { GoogleSignIn.getClient(it, fragment.mGoogleSignInOptions) }
                try {
                    // Signing out first clears the previously signed-in Google account before the
                    // sign-in intent is built; a failure here is only logged and the flow
                    // continues.
                    mSignInClient.signOut()
                } catch (e: Exception) {
                    Log.e("Error", "fail", e)
                }
                val signInIntent = mSignInClient.signInIntent
                fragment.firebaseAnalytics?.logSimpleEvent("SignInGoogle")
                // binding!! throws if the fragment's view is gone, so this branch must only run
                // while the view exists.
                fragment.binding!!.progressBar.visibleView(show = true)
                fragment.signInLauncher.launch(signInIntent, null)
            }
            2 -> {
                fragment.binding!!.apply {
                    signUpOption.visibleView(show = false)
                    moreOptionsLayout.visibleView(show = true)
                    moreOptionsLayout.onSingleClick()
                }
            }
            3 -> {
                // data must be a non-null Boolean, and false does nothing; true opens onboarding
                // and finishes the host activity, so Back does not return to this screen.
                val success = data as Boolean
                if (success) {
                    fragment.requireContext().let { context ->
                        val intent = Intent(context, OnBoardingActivity::class.java)
                        fragment.startActivity(intent)
                        fragment.activity?.finish()
                    }
                }
            }
            4 -> {
                val response = data as Response<*>
                // Any showing session helper is dismissed first, whatever the response turns out
                // to be.
                if (fragment.isFragmentActive()) {
                    if (fragment.sessionHelper?.isAdded == true) fragment.sessionHelper?.dismiss()
                }
                when (response) {
                    is Response.Success -> {
                        if (fragment.loadingDialog?.isAdded == false){
                            fragment.firebaseAnalytics?.logSimpleEvent("signInIsSuccessful")
                            fragment.loadingDialog?.show(fragment.childFragmentManager, "loadingSignInView")
                        }
                        // On success the loading dialog stays up while the session check runs with
                        // the current time in milliseconds and false.
                        fragment.loginViewModel.checkUserSession(System.currentTimeMillis(), false)
                    }
                    is Response.Error -> {
                        // An error only prints the failure; the session helper was already
                        // dismissed above, and the loading dialog is left as it is.
                        System.out.println(response.failure)
                    }
                }
            }
            5 -> {
                // true hides the keyboard and runs the connectivity check, whose Boolean result is
                // ignored here.
                val success = data as Boolean
                if (success) {
                    fragment.hideKeyboard()
                    fragment.checkInternetAvailable(fragment)
                }
            }
            6 -> {
                // A null payload means there is no failure, and the whole branch is skipped.
                val failure = data as Throwable?
                failure?.let { failureData ->
                    System.out.println(failureData.message.toString())
                    if (fragment.isFragmentActive()) {
                        if (fragment.sessionHelper?.isAdded == true) {
                            fragment.sessionHelper?.dismiss()
                        }
                        if (fragment.loadingDialog?.isAdded == true) {
                            fragment.firebaseAnalytics?.logSimpleEvent("failureLiveData1")
                            fragment.loadingDialog?.dismiss()
                            // loadingShown is reset together with each dismissal, so it keeps
                            // tracking whether the loading dialog is up.
                            fragment.loadingShown = false
                        }
                    }
                    failureData.printStackTrace()
                    System.out.println("FAILURE $Unit")
                    when (failureData) {
                        is Failure.DataNotFound -> {
                            // When offline, this returns from invoke entirely, which skips
                            // hideButtons and the second loading-dialog dismissal further down.
                            if (!fragment.checkInternetAvailable(fragment)) {
                                return
                            }
                            fragment.showAlertDialog(
                                fragment.getString(R.string.reminderForm_Title),
                                fragment.getString(R.string.register_messageTextError),
                                fragment.getString(R.string.button_start),
                                onButtonClick = LoginOptionsHandler(fragment, 1)
                            )
                        }
                        is Failure.AuthentifationError -> {
                            // Only this exact message gets the account-exists dialog, and only
                            // while online; any other authentication error falls through with no
                            // dialog.
                            if (failureData.customMessage == "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."
                            ) {
                                if (fragment.checkInternetAvailable(fragment)) {
                                    fragment.showCustomDialogErrorsNetwork(
                                        alertErrorInternet = AlertDialobOject(
                                            title = fragment.getString(R.string.error_AuthAlreadyByEmail_Title),
                                            subTitle = fragment.getString(R.string.error_AuthAlreadyByEmail_Subtitle),
                                            icon = R.drawable.icon_plus,
                                            buttonStart = fragment.getString(R.string.button_start),
                                            isSingleButton = true
                                        )
                                    )
                                }
                            }
                        }
                        is Failure.UserSessionsError -> {
                            println("failureeeeee")
                            if (fragment.sessionHelper?.isAdded == true) {
                                fragment.sessionHelper?.dismiss()
                            }
                            // The close button goes to LoginOptionsHandler type 2, and the start
                            // button goes to ActionRunner action 12 with the failure attached.
                            fragment.showCustomDialogErrorsNetwork(
                                alertErrorInternet = AlertDialobOject(
                                    title = fragment.getString(R.string.UserFusionError_Title),
                                    subTitle = "",
                                    icon = R.drawable.icon_delete_circle_red,
                                    buttonStart = fragment.getString(2132021635),
                                    onButtonClose = LoginOptionsHandler(fragment, 2),
                                    onButtonStart = ActionRunner(fragment, failureData, 12)
                                )
                            )
                        }
                        else -> {
                        }
                    }
                    // Reached for every non-null failure except offline DataNotFound; the second
                    // dismissal goes through the underlying Dialog and is guarded in the same way.
                    fragment.hideButtons(false)
                    if (fragment.isFragmentActive()) {
                        if (fragment.loadingDialog?.isAdded == true) {
                            fragment.firebaseAnalytics?.logSimpleEvent("UserSessionsError1")
                            fragment.loadingDialog?.dialog?.dismiss()
                            fragment.loadingShown = false
                        }
                    }
                }
            }
            7 -> {
                when (val response = data as Response<*>) {
                    is Response.Success -> {
                        println("checkUserSession -> OK")
                        // The session result is set to Success(false) before any navigation
                        // happens.
                        fragment.loginViewModel._sessionResult.setValue(
                            Response.Success(
                                false
                            )
                        )
                        fragment.requireContext().let { context ->
                            val appPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                            Gson()
                            // On API 33 and above the locale is set through the platform
                            // LocaleManager, and older versions use AppCompatDelegate. The stored
                            // APP_LANGUAGE tag is lowercased, so "es-MX" becomes "es-mx", and a
                            // missing value gives an empty tag list.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                val currentAppLocales =
                                    fragment.requireContext().getSystemService(LocaleManager::class.java)!!.applicationLocales
                                fragment.requireContext().getSystemService(LocaleManager::class.java)!!.applicationLocales =
                                    LocaleList.forLanguageTags(appPreferences.getString("APP_LANGUAGE", "")?.lowercase() ?: "")
                                println("currentAppLocales ${currentAppLocales}")
                            } else {
                                val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(appPreferences.getString("APP_LANGUAGE", "")?.lowercase() ?: "")
                                AppCompatDelegate.setApplicationLocales(appLocale)
                            }
                            // CLEAR_TASK combined with NEW_TASK drops the existing back stack so
                            // that the menu starts a fresh task; the extra marks the entry as
                            // coming from login.
                            val intent = Intent(context, MenuActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                putExtra("ARGS_IS_FROM_LOGIN", true)
                            }
                            fragment.startActivity(intent)
                            fragment.activity?.finish()
                        }
                        // The buttons are restored and any open loading dialog and session helper
                        // are closed after navigation starts.
                        fragment.hideButtons(false)
                        if (fragment.loadingDialog?.isAdded == true) {
                            fragment.firebaseAnalytics?.logSimpleEvent("checkUserSession")
                            fragment.loadingDialog?.dialog?.dismiss()
                            fragment.loadingShown = false
                        }
                        if (fragment.sessionHelper?.isAdded == true) fragment.sessionHelper?.dismiss()
                    }
                    is Response.Error -> {
                        // Only UserSessionsError shows a dialog, with type 3 on close and type 4
                        // on start; other failures just close the loading dialog and the session
                        // helper.
                        when (response.failure) {
                            is Failure.UserSessionsError -> {
                                fragment.showCustomDialogErrorsNetwork(
                                    alertErrorInternet = AlertDialobOject(
                                        title = "",
                                        subTitle = fragment.getString(R.string.UserFusionError_Title),
                                        icon = R.drawable.icon_plus,
                                        buttonStart = fragment.getString(2132021635),
                                        onButtonClose = LoginOptionsHandler(fragment, 3),
                                        onButtonStart = LoginOptionsHandler(fragment, 4)
                                    )
                                )
                            }
                        }
                        if (fragment.loadingDialog?.isAdded == true) {
                            fragment.firebaseAnalytics?.logSimpleEvent("UserSessionsErrorErrorError")
                            fragment.loadingDialog?.dialog?.dismiss()
                            fragment.loadingShown = false
                        }
                        if (fragment.sessionHelper?.isAdded == true) fragment.sessionHelper?.dismiss()
                    }
                }
            }
            else -> { // Este es el handler para el botón de email
                // Every type other than 0 through 7 opens the email bottom sheet and passes the
                // fragment's saved-account state as ARGS_CUSTOM_PROVIDER.
                val customProvider = fragment.hasSavedAccount.value
                val bundle = BaseUtils.bundleBoolean("ARGS_CUSTOM_PROVIDER", customProvider)
                val loginEmailBottomSheet = LoginEmailBottomSheet()
                loginEmailBottomSheet.arguments = bundle
                loginEmailBottomSheet.show(fragment.childFragmentManager, "LoginEmailBottomSheet")
            }
        }
    }
}
