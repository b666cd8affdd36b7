package app.recipe.ui

import androidx.compose.ui.focus.FocusRequester

/** FocusRequester.requestFocus for Java callers (its Java-visible form takes an inline FocusDirection). */
object FocusRequests {
    /** Moves focus to the node [requester] is attached to, entering it as a plain request does. */
    @JvmStatic
    fun request(requester: FocusRequester) {
        requester.requestFocus()
    }
}
