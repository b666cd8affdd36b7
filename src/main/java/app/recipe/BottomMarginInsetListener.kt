/*
 * Serves both as a window-insets listener and as a mapper or event callback that hands its stored
 * default margin value onward. The insets path sets the view's bottom margin from the system inset
 * and passes the insets on unchanged. The event path picks its action by kind: notify a state
 * listener, notify a mode listener, or write the value into a session state.
 */
package app.recipe

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import dimens.DimensionUtils
import events.ListenerEvent
import listeners.StateListener
import listeners.StateSnapshot
import mapping.Mapper
import sessions.Session
import sessions.SessionState

class BottomMarginInsetListener(
    private val defaultBottomMargin: Int,
    private val kind: Int
) : OnApplyWindowInsetsListener,
    Mapper,
    ListenerEvent {

    /**
     * Ignores the session and both snapshots and fixes kind to 4, so invoke always takes the
     * session-state branch.
     */
    constructor(
        session: Session?,
        value: Int,
        previousState: StateSnapshot?,
        currentState: StateSnapshot?
    ) : this(value, 4)

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Bottom inset for type mask 8; falls back to the default margin when absent
        val bottomInset = windowInsets.getInsets(8).bottom
        val safeBottom = when {
            bottomInset > 0 -> bottomInset
            else -> defaultBottomMargin
        }

        // The cast requires the view's parent to use margin layout params.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = DimensionUtils.addDpOffset(60.0F, safeBottom)
        // Reassigning the params requests a new layout, so the new margin takes effect.
        view.layoutParams = layoutParams

        return windowInsets
    }

    override fun apply(value: Any?): Any {
        return defaultBottomMargin
    }

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val listener = value as StateListener
                listener.onStateChanged(defaultBottomMargin)
            }
            2 -> {
                val listener = value as StateListener
                listener.onModeChanged(defaultBottomMargin)
            }
            else -> {
                val state = value as SessionState
                // wasModeOne is only ever set to true here, never cleared, so it records that mode
                // 1 was seen at least once.
                if (defaultBottomMargin == 1) state.wasModeOne = true
                state.mode = defaultBottomMargin
            }
        }
    }
}
