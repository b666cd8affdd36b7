package progress

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.TypesSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The three daily-steps presets (3,000 / 6,000 / 10,000) fill the goal field and the goal state. */
class StepsPresetActionTest {
    private val sent = mutableListOf<StepsGoalUIState?>()

    private fun tap(index: Int, field: MutableState<TextFieldValue?>, state: StepsGoalUIState? = StepsGoalUIState(isVisible = true)) =
        StepsPresetAction(index, { sent += it }, state, field)()

    @Test
    fun eachPresetWritesItsStepsWithTheCaretAtTheEndAndSendsThatGoal() {
        val field = mutableStateOf<TextFieldValue?>(TextFieldValue("75", TextRange(1)))
        tap(0, field)
        assertEquals(TextFieldValue("3000", TextRange(4)), field.value)
        tap(1, field)
        tap(7, field)
        assertEquals(TextFieldValue("10000", TextRange(5)), field.value)

        assertEquals(listOf(TypesSteps.THREE_THOUSAND_STEPS, TypesSteps.SIX_THOUSAND_STEPS, TypesSteps.TEN_THOUSAND_STEPS), sent.map { it!!.myGoal })
        assertEquals(listOf("3000", "6000", "10000"), sent.map { it!!.valueOfGoal!!.text })
        assertEquals(true, sent.all { it!!.isVisible })
    }

    @Test
    fun withoutAFieldTheGoalIsStillChosenButCarriesNoValue() {
        val field = mutableStateOf<TextFieldValue?>(null)
        tap(1, field)

        assertNull(field.value)
        assertEquals(TypesSteps.SIX_THOUSAND_STEPS, sent.single()!!.myGoal)
        assertNull(sent.single()!!.valueOfGoal)
    }

    @Test
    fun withoutAGoalStateNullIsSent() {
        tap(2, mutableStateOf(TextFieldValue("")), state = null)

        assertEquals(listOf<StepsGoalUIState?>(null), sent)
    }
}
