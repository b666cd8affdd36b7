package activitylevel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Typing a macro's calories: grams at 9 kcal/g (fat) or 4 kcal/g (protein, carbs), the three
 * percentages, and the calories of the two other macros from the goal.
 */
@RunWith(RobolectricTestRunner::class)
class MacroKcalChangeHandlerTest {
    private fun field(text: String) = mutableStateOf(TextFieldValue(text))
    private val kcalText = field("0 kcal")
    private val grams = field("0 g")
    private val percentages = List(3) { field("") }
    private val kcalOne = field("")
    private val kcalTwo = field("")

    /** [first] and [second] are the other two macros' gram fields, in protein, carbs, fat order. */
    private fun handler(kind: Int, first: String, second: String) = MacroKcalChangeHandler(
        "kcal", true, kcalText, grams, field(first), field(second), mutableIntStateOf(2000),
        percentages[0], percentages[1], percentages[2], kcalOne, kcalTwo, kind
    )

    private fun texts(states: List<MutableState<TextFieldValue>>) = states.map { it.value.text }

    @Test
    fun fatCaloriesGiveGramsAtNinePerGramAndRefreshProteinAndCarbs() {
        handler(kind = 0, first = "110 g", second = "300 g")("360 kcal", 3)

        assertEquals(TextFieldValue("40 g", TextRange(2)), grams.value)
        assertEquals(listOf("22 %", "60 %", "18 %"), texts(percentages))
        assertEquals(listOf("440 kcal", "1200 kcal"), texts(listOf(kcalOne, kcalTwo)))
    }

    @Test
    fun proteinCaloriesRoundHalfUpAndRefreshCarbsAndFat() {
        handler(kind = 1, first = "200 g", second = "50 g")("250", 3)

        assertEquals("63 g", grams.value.text)
        assertEquals(listOf("17 %", "53 %", "30 %"), texts(percentages))
        assertEquals(listOf("1060 kcal", "600 kcal"), texts(listOf(kcalOne, kcalTwo)))
    }

    @Test
    fun carbCaloriesTakeTheMiddlePlaceAndRefreshProteinAndFat() {
        handler(kind = 2, first = "100 g", second = "40 g")("1000", 4)

        assertEquals("250 g", grams.value.text)
        assertEquals(listOf("23 %", "57 %", "20 %"), texts(percentages))
        assertEquals(listOf("460 kcal", "400 kcal"), texts(listOf(kcalOne, kcalTwo)))
    }

    @Test
    fun anEmptiedFieldKeepsTheUnitAndCountsAsZeroGrams() {
        handler(kind = 0, first = "100 g", second = "100 g")("", 0)

        assertEquals(TextFieldValue(" kcal", TextRange(0)), kcalText.value)
        assertEquals("0 g", grams.value.text)
        assertEquals(listOf("50 %", "50 %", "0 %"), texts(percentages))
    }

    @Test
    fun movingOnlyTheCaretRecalculatesNothing() {
        handler(kind = 0, first = "110 g", second = "300 g")("0 kcal", 1)

        assertEquals(TextRange(1), kcalText.value.selection)
        assertEquals("0 g", grams.value.text)
        assertEquals(listOf("", "", ""), texts(percentages))
    }
}
