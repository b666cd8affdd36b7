package activitylevel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import org.junit.Assert.assertEquals
import org.junit.Test

/** Typing one macro on the calories settings: the typed field, its derived grams and the distribution type. */
class MacrosUpdateActionTest {
    private val distribution = mutableStateOf("Equilibrada")
    private val user = mutableStateOf(User(preferences = Preferences()))
    private val typed = mutableStateOf(TextFieldValue("0 g"))
    private val derived = mutableStateOf(TextFieldValue("0 g"))
    private fun field(text: String) = mutableStateOf(TextFieldValue(text))

    private fun type(mode: Int, text: String, goal: Int = 2000) {
        MacrosUpdateAction(
            true, "g", distribution, user,
            typed, derived, field("50 g"), mutableIntStateOf(goal),
            field("30 %"), field("40 %"), field("30 %"),
            field("0 g"), field("0 g"), field("0 g"), mode
        )(text)
    }

    @Test
    fun typedGramsGetTheGramSuffixWithTheCursorBeforeIt() {
        type(0, "25")
        assertEquals(TextFieldValue("25 g", TextRange(2)), typed.value)
    }

    @Test
    fun clearedGramsLeaveOnlyTheSuffix() {
        type(2, "")
        assertEquals(TextFieldValue(" g", TextRange(0)), typed.value)
    }

    @Test
    fun aFatPercentageGivesGramsAtNineKcalPerGram() {
        type(1, "30")
        assertEquals(TextFieldValue("30 %", TextRange(2)), typed.value)
        assertEquals(TextFieldValue("67 g", TextRange(2)), derived.value)
    }

    @Test
    fun aProteinOrCarbsPercentageGivesGramsAtFourKcalPerGram() {
        type(3, "30")
        assertEquals(TextFieldValue("150 g", TextRange(3)), derived.value)
        type(5, "25", goal = 1800)
        assertEquals(TextFieldValue("113 g", TextRange(3)), derived.value)
    }

    @Test
    fun aClearedPercentageCountsAsZero() {
        type(1, "")
        assertEquals(TextFieldValue(" %", TextRange(0)), typed.value)
        assertEquals("0 g", derived.value.text)
    }

    @Test
    fun editingAMacroMakesTheDistributionCustom() {
        type(4, "40")
        assertEquals("Personalizada", distribution.value)
        assertEquals("Personalizada", user.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType)
    }

    @Test
    fun aKetoDistributionStaysKetoOnScreen() {
        distribution.value = "Keto"
        type(0, "40")
        assertEquals("Keto", distribution.value)
        assertEquals("Personalizada", user.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType)
    }
}
