/*
 * Focus callback whose job depends on kind: some kinds act as keyboard actions, and the rest watch
 * focus state.
 */
package app.nutrition.createfood

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection

class KeyboardActionsHandler(
    private val focusManager: FocusManager,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(argument: Any) {
        when (kind) {
            // Expects a KeyboardActionScope, so the cast throws on anything else, and then drops
            // focus.
            0, 2, 4, 5 -> {
                argument as KeyboardActionScope
                focusManager.clearFocus()
            }
            // Kinds 1 and 3 move focus to the next field down.
            1, 3 -> {
                argument as KeyboardActionScope
                focusManager.moveFocus(FocusDirection.Down)
            }
            else -> {
                // Any other kind reads a FocusState and clears focus only after the field loses
                // it.
                val state = argument as FocusState
                if (!state.isFocused) {
                    focusManager.clearFocus()
                }
            }
        }
    }
}
