package app.ui.lambdas2

import androidx.compose.ui.focus.FocusRequester

/**
 * Java callers (WidgetRefreshCoroutine) cannot reach FocusRequester.requestFocus: its no-argument
 * form is hidden and the other takes an inline FocusDirection. This forwards to the default
 * request (FocusDirection.Enter).
 */
object FocusRequests {
    @JvmStatic
    fun requestFocus(focusRequester: FocusRequester) {
        focusRequester.requestFocus()
    }
}
