package onboarding

import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpPasswordFragment
import utils.ViewUtils

/**
 * The clicks of the sign-up password screen, by kind: 0 continue (creates the account with the
 * name and email of the earlier steps and this password, the progress dialog showing), 1 back,
 * 2 the password rules.
 */
class ClickHandler(val fragment: SignUpPasswordFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val password = (fragment.binding!!.passwordInput as EditText).text.toString()
                ViewUtils.hideKeyboard(fragment)
                if (!fragment.bottomSheetDialog.isAdded) {
                    fragment.bottomSheetDialog.show(fragment.childFragmentManager, "signUpLoading")
                }
                val form = fragment.passwordViewModel
                fragment.signUpViewModel.signUp(form.languageCache.orEmpty(), form.email, password)
            }
            1 -> fragment.findNavController().navigateUp()
            else -> ViewUtils.showInfoDialog(fragment, fragment.getString(com.dalrivo.technologies.Draleto.R.string.verify_password_message))
        }
    }
}

/** Scrolls the sign-up password screen to its bottom (kind 0 from the main looper, 1 from the scroll view). */
class PostDelayedRunnable(val fragment: SignUpPasswordFragment, val kind: Int) : Runnable {
    override fun run() {
        val scrollView = fragment.binding?.scrollView as? ScrollView ?: return
        scrollView.smoothScrollTo(0, scrollView.bottom)
    }
}
