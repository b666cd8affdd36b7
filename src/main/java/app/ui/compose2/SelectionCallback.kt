/*
 * Turns a fixed kind into the constant sent to onLetterSelected, so one class can serve many
 * buttons. Each button reports a number, a meal-action string, an exercise level, a date picker
 * display mode, a recipe state, a container type or a settings string.
 */
package app.ui.compose2

import androidx.compose.material3.DisplayMode
import app.recipe.ui.DefaultRecipeState
import app.planner.exerciselevel.ExerciseLevel
import app.water.ContainerType

class SelectionCallback(private val onLetterSelected: (Any?) -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind outside 0 to 28, including a negative one, falls to the else branch and sends
        // "CALORIES_AND_MACROS_SETTINGS".
        when (kind) {
            // Kinds 0 to 5 and 6 to 11 form two runs of numbers that overlap, so one number can
            // come from several kinds; 4 comes from kinds 3 and 5.
            0 -> onLetterSelected(1)
            1 -> onLetterSelected(2)
            2 -> onLetterSelected(3)
            3 -> onLetterSelected(4)
            4 -> onLetterSelected(5)
            5 -> onLetterSelected(4)

            6 -> onLetterSelected(1)
            7 -> onLetterSelected(2)
            8 -> onLetterSelected(3)
            9 -> onLetterSelected(5)
            10 -> onLetterSelected(6)
            11 -> onLetterSelected(0)

            12 -> onLetterSelected("paste_meal")
            13 -> onLetterSelected("repeat_meal")
            14 -> onLetterSelected("clear_meal")
            15 -> onLetterSelected("adjust_servings_meal")
            16 -> onLetterSelected("save_in_recipes")
            17 -> onLetterSelected("copy_meal")

            18 -> onLetterSelected("NamePortion")

            19 -> onLetterSelected(ExerciseLevel.HEALTH_CONNECT)
            20 -> onLetterSelected(ExerciseLevel.DONT_USE_EXERCISE_LEVEL)

            // Minified as P0.O0_2(1) / O0_2(0): a material3 value class built from an int, taken
            // as the date picker's DisplayMode (1 = Input, 0 = Picker). Guess.
            21 -> onLetterSelected(DisplayMode.Input)
            22 -> onLetterSelected(DisplayMode.Picker)
            23 -> onLetterSelected(false)
            // Kinds 24 and 25 send the same DefaultRecipeState.INSTANCE.
            24 -> onLetterSelected(DefaultRecipeState.INSTANCE)
            25 -> onLetterSelected(DefaultRecipeState.INSTANCE)
            26 -> onLetterSelected(ContainerType.GLASS)
            27 -> onLetterSelected(ContainerType.BOTTLE)


            28 -> onLetterSelected(ContainerType.CUSTOM)

            else -> onLetterSelected("CALORIES_AND_MACROS_SETTINGS")
        }
    }
}
