package activitylevel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dragging a macro's percentage slider: premium gate, "Personalizada" distribution, grams at
 * 9 kcal/g (fat) or 4 kcal/g (protein, carbs) and the three macros' calories from the goal.
 */
@RunWith(RobolectricTestRunner::class)
class MacroSliderHandlerTest {
    private fun field(text: String) = mutableStateOf(TextFieldValue(text))
    private val gates = mutableListOf<String>()
    private val distribution = mutableStateOf("Balanceada")
    private val user = User(preferences = Preferences()).apply { isPremium = true }
    private val userState = mutableStateOf(user)
    private val percentage = field("")
    private val grams = field("0 g")
    private val kcal = List(3) { field("") }

    private fun handler(kind: Int, first: String, second: String, who: User = user) = MacroSliderHandler(
        who, { gates += it }, true, "kcal", distribution, userState, percentage, mutableIntStateOf(2000),
        grams, field(first), field(second), kcal[0], kcal[1], kcal[2], kind
    )

    private fun texts(states: List<MutableState<TextFieldValue>>) = states.map { it.value.text }

    @Test
    fun aFreeUserOnlyReachesThePremiumGate() {
        handler(kind = 0, first = "25 %", second = "45 %", who = User(preferences = Preferences()))(30f)

        assertEquals(listOf("CALORIES_AND_MACROS_SETTINGS"), gates)
        assertEquals("Balanceada", distribution.value)
        assertEquals("", percentage.value.text)
        assertEquals("0 g", grams.value.text)
    }

    @Test
    fun theFatSliderGivesGramsAtNinePerGramAndRefreshesAllCalories() {
        // protein 25 %, carbs 45 %, fat (the slider) 30 % of 2000 kcal
        handler(kind = 0, first = "25 %", second = "45 %")(30f)

        assertEquals("30 %", percentage.value.text)
        assertEquals(TextFieldValue("67 g", TextRange(2)), grams.value)
        assertEquals(listOf("500 kcal", "900 kcal", "600 kcal"), texts(kcal))
        assertEquals("Personalizada", distribution.value)
        assertEquals("Personalizada", user.preferences!!.caloriesAndMacrosPreference.macrosDistributionType)
    }

    @Test
    fun theCarbsSliderGivesGramsAtFourPerGramAndKeepsKetoOnScreen() {
        distribution.value = "Keto"
        // protein 20 %, carbs (the slider) 25 %, fat 55 % of 2000 kcal
        handler(kind = 1, first = "20 %", second = "55 %")(25f)

        assertEquals("25 %", percentage.value.text)
        assertEquals("125 g", grams.value.text)
        assertEquals(listOf("400 kcal", "500 kcal", "1100 kcal"), texts(kcal))
        assertEquals("Keto", distribution.value)
        assertEquals("Personalizada", user.preferences!!.caloriesAndMacrosPreference.macrosDistributionType)
    }
}
