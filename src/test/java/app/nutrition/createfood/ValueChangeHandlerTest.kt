package app.nutrition.createfood

import org.junit.Assert.assertEquals
import org.junit.Test

/** What a create-food number field forwards when the user types. */
class ValueChangeHandlerTest {
    private fun typed(kind: Int, decimalOnly: Boolean, vararg inputs: String): List<String> {
        val forwarded = mutableListOf<String>()
        val handler = ValueChangeHandler(kind, { forwarded.add(it) }, "12", decimalOnly)
        inputs.forEach { handler(it) }
        return forwarded
    }

    @Test
    fun decimalFieldsTurnCommasIntoDotsAndRejectASecondSeparatorOrLetters() {
        assertEquals(listOf("3.5", "4.25", ""), typed(0, true, "3,5", "1.2.3", "4.25", "1a", "1,2.3", ""))
    }

    @Test
    fun unchangedTextIsNotForwarded() {
        assertEquals(emptyList<String>(), typed(1, true, "12"))
        assertEquals(emptyList<String>(), typed(5, false, "12"))
    }

    @Test
    fun otherKindsAcceptOnlyPlainDigitsWhenDecimalOnly() {
        assertEquals(listOf("35", ""), typed(2, true, "35", "3.5", "3,5", ""))
    }

    @Test
    fun withoutDecimalOnlyAnyTextIsForwardedAsTyped() {
        assertEquals(listOf("3,5", "abc"), typed(0, false, "3,5", "abc"))
    }
}
