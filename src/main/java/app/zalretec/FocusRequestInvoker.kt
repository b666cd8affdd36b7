/*
 * Wraps a FocusRequester as a no-argument function that requests focus when invoked. Branch 0 and
 * every other branch value take separate methods that do the same thing.
 */
package app.zalretec

import androidx.compose.ui.focus.FocusRequester

class FocusRequestInvoker(
    val focusRequester: FocusRequester,
    val branch: Int
) : Function0<Unit> {
    private fun requestFocusPrimary() {
        this.focusRequester.requestFocus()
    }
    private fun requestFocusDefault() {
        this.focusRequester.requestFocus()
    }
    override fun invoke(): Unit = when (this.branch) {
        0 -> requestFocusPrimary()
        else -> requestFocusDefault()
    }
}
