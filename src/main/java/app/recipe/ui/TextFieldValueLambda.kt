package app.recipe.ui

import androidx.compose.runtime.Composable

/**
 * This composable wrapper forwards its stored arguments to NumberStepperField. flags or 1 sets bit
 * 0 before updateChangedFlags, and extra goes after the flags.
 */
class TextFieldValueLambda(
    @JvmField val name: String,
    @JvmField val value: String,
    @JvmField val label: Int,
    @JvmField val onValueChange: (String, Boolean) -> Unit,
    @JvmField val min: Int,
    @JvmField val suffix: String,
    @JvmField val max: Int,
    @JvmField val step: Int,
    @JvmField val flags: Int,
    @JvmField val extra: Int
) {

    @Composable
    operator fun invoke() {
        // NumberStepperField is quantityStepper in RecipeComposables.kt; the arguments go by position
        // (label is its defaultValue, min its step, max its minValue, step its maxValue).
        quantityStepper(
            name,
            value,
            label,
            onValueChange,
            min,
            suffix,
            max,
            step
        )
    }
}
