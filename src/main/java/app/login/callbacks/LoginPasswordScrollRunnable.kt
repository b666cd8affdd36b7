/*
 * Either focuses the password field and asks for the soft keyboard (id 0) or scrolls the form to
 * its bottom (any other id). Both actions run only when ViewUtils.isFragmentReady returns true,
 * and the binding is read once at the start of run.
 */
package app.login.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment
import utils.ViewUtils

class LoginPasswordScrollRunnable(
    val fragment: LoginPasswordFragment,
    val actionId: Int
) : Runnable {

    override fun run() {
        val fragment = this.fragment
        val binding = fragment.binding
        when (actionId) {
            0 -> {
                if (ViewUtils.isFragmentReady(fragment, fragment)) {
                    binding!!.passwordEditText.requestFocus()
                    // Moves the cursor after the last character, for example to index 8 for an
                    // 8-character password, before the keyboard is requested.
                    binding.passwordEditText.setSelection(binding.passwordEditText.length())
                    val inputMethodManager =
                        fragment.requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                    // choose not to show it.
                    inputMethodManager.showSoftInput(binding.passwordEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            else -> {
                // Scrolls only when the fragment is ready and ViewUtils reports scrollable
                // content. The cast throws if scrollView is not a NestedScrollView at runtime.
                if (ViewUtils.isFragmentReady(fragment, fragment) && ViewUtils.hasScrollableContent(fragment)) {
                    println("smooth scroll to")
                    (binding!!.scrollView as androidx.core.widget.NestedScrollView).fullScroll(View.FOCUS_DOWN) // the binding types it as FrameLayout
                }
            }
        }
    }
}
