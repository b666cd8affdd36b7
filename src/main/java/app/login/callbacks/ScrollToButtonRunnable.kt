package app.login.callbacks

import android.view.View
import android.widget.ScrollView

/**
 * Posted on every frame of the keyboard animation (ButtonInsetsAnimationCallback): scrolls the
 * login form so that its continue button stays above the keyboard. kind 0 is the e-mail screen,
 * 1 the password screen; both scroll the same way.
 * Guess (reviewer): the target is the button's bottom edge, as the sign-up screen's
 * PostDelayedRunnable scrolls to the form's bottom.
 */
class ScrollToButtonRunnable(
    private val scrollView: ScrollView,
    private val button: View,
    private val kind: Int
) : Runnable {
    override fun run() {
        scrollView.smoothScrollTo(0, button.bottom)
    }
}
