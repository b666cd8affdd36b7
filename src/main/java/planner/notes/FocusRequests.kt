package planner.notes

import androidx.compose.ui.focus.FocusRequester

/** FocusRequester.requestFocus() for Java callers (its Java-visible form takes an inline FocusDirection). */
object FocusRequests {
    @JvmStatic
    fun request(focusRequester: FocusRequester) {
        focusRequester.requestFocus()
    }
}
