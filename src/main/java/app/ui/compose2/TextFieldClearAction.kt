package app.ui.compose2

import androidx.compose.foundation.text.input.TextFieldState

/**
 * Cases 0 and 2 report whether the text field is empty; the others clear it.
 */
class TextFieldClearAction(private val textFieldState: TextFieldState, private val caseIndex: Int) : () -> Any {
    override fun invoke(): Any {
         // Cases 0 and 2 return a Boolean, and only for these cases.
         if (this.caseIndex == 0 || this.caseIndex == 2) {
                return textFieldState.text.length == 0

        }
        else {
            textFieldState.edit {
                // Replacing the full range empties the field in one edit.
                replace(0, length, "")
            }
            return Unit
        }
    }
}
