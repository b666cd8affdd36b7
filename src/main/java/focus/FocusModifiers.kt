package focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

/** Focus modifiers as the hand-driven composables call them. */
object FocusModifiers {
    /** Modifier.onFocusChanged: [onFocusChanged] receives the FocusState on each change. */
    @JvmStatic
    fun onFocusChanged(modifier: Modifier, onFocusChanged: (Any?) -> Any?): Modifier =
        modifier.onFocusChanged { onFocusChanged(it) }
}
