package input

import androidx.compose.foundation.text.input.TextFieldLineLimits

/** The line limits of a state-based text field, under the names ScreenComposable uses. */
object LineLimits {
    @JvmField
    val SINGLE_LINE: TextFieldLineLimits = TextFieldLineLimits.SingleLine
}
