package app.zalretec

import o1.y_2
import androidx.compose.ui.focus.FocusRequester

class FocusRequestInvoker(
    val focusRequester: FocusRequester,
    val branch: Int
) : Function0<Unit> {
    private fun requestFocusPrimary() {
        y_2.a(this.focusRequester)
    }
    private fun requestFocusDefault() {
        y_2.a(this.focusRequester)
    }
    /**
     * Both branches make the same call, so branch does not change the outcome.
     */
    override fun invoke(): Unit = when (this.branch) {
        0 -> requestFocusPrimary()
        else -> requestFocusDefault()
    }
}
