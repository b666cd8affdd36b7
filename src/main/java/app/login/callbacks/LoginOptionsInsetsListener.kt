/*
 * Fits the login options layout around the system bars and the keyboard, and handles the result
 * returned by the Google sign-in activity. The inset pass reads the fragment's hasSavedAccount to
 * choose between padding the root and setting the margins of the container and the sign-up option.
 * The result callback stores the Google ID token on the login view model and then starts the
 * fragment's sign-in flow.
 */
package app.login.callbacks

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import extensions.dpToPx
import app.extensions.visibleView
import app.tasks.failure.CrashReporter
import app.utils.roundAndAdd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment

class LoginOptionsInsetsListener(
    private val fragment: LoginOptionsFragment
) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInsets = windowInsets.getInsets(519)
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

        // With a saved account, only the root's bottom padding follows the keyboard height;
        // otherwise the container and sign-up option margins both grow by the keyboard inset.
        if (fragment.hasSavedAccount.value == true) {
            fragment.binding!!.root.setPadding(
                fragment.binding!!.root.paddingLeft, fragment.binding!!.root.paddingTop, fragment.binding!!.root.paddingRight,
                25f.roundAndAdd(imeInsets.bottom),
            )
        } else {
            val layoutParams =
                fragment.binding!!.loginOptionsContainer.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = (25f).roundAndAdd(imeInsets.bottom)
            fragment.binding!!.loginOptionsContainer.layoutParams = layoutParams

            val signUpOption = fragment.binding!!.signUpOption.layoutParams as ViewGroup.MarginLayoutParams
            signUpOption.bottomMargin =
                35f.dpToPx() + imeInsets.bottom
            fragment.binding!!.signUpOption.layoutParams = signUpOption
        }

        view.updatePadding(
            top = statusBarInsets.top,
            bottom = 0
        )
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    override fun onActivityResult(result: ActivityResult) {
        fragment.firebaseAnalytics?.logEvent("SignInGoogleRESPONSE", Bundle().apply {
            putString("signinnn", result.resultCode.toString())
        })

        println("result.resultttCODE ${result.resultCode}")
        fragment.binding!!.progressBar.visibleView(false)
        // Any result code other than RESULT_OK only hides the progress bar and logs the event.
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // getResult throws ApiException for a failed sign-in, which is reported and
                // swallowed; a null account or idToken would instead throw NullPointerException,
                // which is not caught here.
                val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    .getResult(ApiException::class.java)!!
                println("firebaseAuthWithGoogle:" + account.id)
                fragment.firebaseAnalytics?.logEvent("SignInGoogleRESPONSEOK", Bundle())
                // The token is stored on the view model before startSignInFlow is called.
                fragment.loginViewModel.googleIdToken = account.idToken!!
                fragment.startSignInFlow()
            } catch (e: ApiException) {
                CrashReporter.getInstance().recordException(e)
                println(e.toString())
            }
        }
    }
}
