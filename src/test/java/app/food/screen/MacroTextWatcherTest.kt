package app.food.screen

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A typed macro (with syncing on) becomes a recalculation request against the current label's value. */
@RunWith(RobolectricTestRunner::class)
class MacroTextWatcherTest {
    private val inputs = mutableListOf<Any?>()
    private val changes = mutableListOf<Any?>()
    private val flags = mutableListOf<Any?>()

    private fun type(state: FoodUiState, kind: Int, text: String) =
        MacroTextWatcher(state, { inputs += it }, true, {}, { flags += it }, { changes += it }, kind).invoke(text)

    private fun change() = changes.single() as FoodUiStateCalculateNewMacro

    @Test fun caloriesInKjModeCompareAgainstTheLabelConvertedToKj() {
        // 100 kcal = 418.4 kJ (1 kcal = 4.184 kJ); the typed 500 is kept as typed.
        type(FoodUiState(isKJ = true, nutritionalLabelCalculated = NutritionLabel(calories = 100.0)), 0, "500")
        assertEquals("TAG_CALORIES", change().tag)
        assertEquals(418.4, change().currentValue, 1e-9)
        assertEquals(500.0, change().newValue, 1e-9)
        assertEquals(listOf<Any?>(true), flags)
    }

    @Test fun caloriesInKcalModeUseTheLabelAsIs() {
        type(FoodUiState(isKJ = false, nutritionalLabelCalculated = NutritionLabel(calories = 100.0)), 0, "250")
        assertEquals(100.0, change().currentValue, 1e-9)
        assertEquals(250.0, change().newValue, 1e-9)
    }

    @Test fun withoutACalculatedLabelTheBaseIsOne() {
        type(FoodUiState(), 1, "12.5")
        assertEquals("TAG_PROTEINS", change().tag)
        assertEquals(1.0, change().currentValue, 1e-9)
        assertEquals(12.5, change().newValue, 1e-9)
    }

    @Test fun anyKindPastCarbsIsFatsAgainstTheLabelFats() {
        type(FoodUiState(nutritionalLabelCalculated = NutritionLabel(fats = 8.0, carbs = 30.0)), 7, "10")
        assertEquals("TAG_FATS", change().tag)
        assertEquals(8.0, change().currentValue, 1e-9)
    }

    @Test fun textThatIsNotANumberIsSentButTriggersNoRecalculation() {
        type(FoodUiState(nutritionalLabelCalculated = NutritionLabel(carbs = 30.0)), 2, "1,")
        assertEquals(listOf<Any?>(FoodUiStateMacroToUpdate("TAG_CARBS", "1,")), inputs)
        assertTrue(changes.isEmpty())
        assertTrue(flags.isEmpty())
    }

    @Test fun blankTextIsNotSentAsInput() {
        type(FoodUiState(), 0, "  ")
        assertTrue(inputs.isEmpty())
        assertTrue(changes.isEmpty())
    }
}
