package components

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText

/**
 * The clear button's click action of ScreenComposable's search field: empties [state]. [kind] is the
 * tag the caller passes (1 there); no other tag is used in the tree, so it selects nothing here.
 */
class ClearTextAction(private val state: TextFieldState, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.clearText()
    }
}
