package app.recipe.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Recipe text field: a paste replaces the selection; edits report only when the text itself changed. */
class TextFieldChangeHandlerTest {
    private val reported = mutableListOf<String>()

    @Test fun pasteReplacesTheSelectedRangeAndMovesTheCursorAfterIt() {
        val field = mutableStateOf<Any?>(TextFieldValue("abcd", TextRange(1, 3)))
        val last = mutableStateOf<Any?>(null)
        TextFieldChangeHandler({ reported += it }, field, last, 0).invoke("XY")
        assertEquals(listOf("aXYd"), reported)
        assertEquals(TextRange(3, 3), (last.value as TextFieldValue).selection)
    }

    @Test fun editWithNewTextIsStoredAndReported() {
        val field = mutableStateOf<Any?>(null)
        val last = mutableStateOf<Any?>("ab")
        val edit = TextFieldValue("abc", TextRange(3))
        TextFieldChangeHandler({ reported += it }, field, last, 1).invoke(edit)
        assertEquals(edit, field.value)
        assertEquals("abc", last.value)
        assertEquals(listOf("abc"), reported)
    }

    @Test fun selectionOnlyChangeIsStoredButNotReported() {
        val field = mutableStateOf<Any?>(null)
        val moved = TextFieldValue("abc", TextRange(1))
        TextFieldChangeHandler({ reported += it }, field, mutableStateOf<Any?>("abc"), 1).invoke(moved)
        assertEquals(moved, field.value)
        assertTrue(reported.isEmpty())
    }
}
