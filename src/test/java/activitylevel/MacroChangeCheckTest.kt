package activitylevel

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Whether the macro settings screen holds unsaved changes (field texts or the distribution). */
class MacroChangeCheckTest {
    private val initial = listOf("100 g", "20 %", "400 kcal", "250 g", "50 %", "1000 kcal", "67 g", "30 %", "600 kcal")
    private val fields = initial.map { mutableStateOf(TextFieldValue(it)) }
    private val distribution = mutableStateOf("Balanceada")
    private val check = MacroChangeCheck(
        initial[0], initial[1], initial[2], initial[3], initial[4], initial[5], initial[6], initial[7], initial[8], "Balanceada",
        fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], distribution
    )

    @Test
    fun untouchedFieldsOrAMovedCaretAreNoChange() {
        assertFalse(check())
        fields[4].value = TextFieldValue("50 %", TextRange(1))
        assertFalse(check())
    }

    @Test
    fun theLastFieldsTextCountsAsAChange() {
        fields[8].value = TextFieldValue("601 kcal")

        assertTrue(check())
    }

    @Test
    fun anotherDistributionCountsAsAChange() {
        distribution.value = "Keto"

        assertTrue(check())
    }
}
