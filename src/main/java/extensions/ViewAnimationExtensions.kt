package extensions

import android.view.View

/*
 * Animated visibility changes, as RechangeSavedDialog switches between its empty state and its list.
 * Guess (reviewer): the animation itself is not in the tree; a short alpha fade is assumed.
 */

/** Duration of the fade, in milliseconds. */
private const val SHOW_ANIMATION_MS = 200L

/**
 * [show] true: makes the view VISIBLE and fades it in from transparent. [show] false: fades it out
 * and sets it GONE at the end. A view already in the asked state is left as it is.
 */
fun View.showWithAnimation(show: Boolean) {
    animate().cancel()
    if (show) {
        if (visibility == View.VISIBLE && alpha == 1f) return
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(SHOW_ANIMATION_MS).setListener(null)
    } else {
        if (visibility != View.VISIBLE) return
        animate().alpha(0f).setDuration(SHOW_ANIMATION_MS).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
    }
}
