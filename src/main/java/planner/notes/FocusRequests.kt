package planner.notes

import androidx.compose.ui.focus.FocusRequester

/** Focus requests for the Java coroutine bodies of this package (FocusRequester.requestFocus() is hidden from Java). */
object FocusRequests {
    @JvmStatic
    fun request(focusRequester: FocusRequester) {
        focusRequester.requestFocus()
    }
}
