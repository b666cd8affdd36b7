package app.food.screen

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/** TextFieldValue for Java callers: its constructor takes the inline TextRange, which Java cannot pass. */
object TextFieldValues {
    /** [text] with the selection [start]..[end] (a cursor when they are equal) and no composition. */
    @JvmStatic
    fun of(text: String, start: Int, end: Int): TextFieldValue = TextFieldValue(text, TextRange(start, end))
}
