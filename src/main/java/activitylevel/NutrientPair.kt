package activitylevel

import androidx.compose.ui.text.input.TextFieldValue
import app.utils.AppUtils
import kotlin.math.roundToInt

/**
 * Macro arithmetic shared by the macro text-field and slider handlers (MacroKcalChangeHandler,
 * MacroSliderHandler). The three macros always come in the order protein, carbs, fat: protein and
 * carbs have 4 kcal per gram, fat 9.
 */
object NutrientPair {

    private fun number(field: TextFieldValue): Double =
        AppUtils.extractDecimals(field.text).toDoubleOrNull() ?: 0.0

    /**
     * Share of the calories of each macro, in whole percent, from the three gram fields
     * ("56 g"). With no grams at all every share is 0.
     */
    fun calculatePercentages(
        proteinGrams: TextFieldValue,
        carbsGrams: TextFieldValue,
        fatGrams: TextFieldValue
    ): Triple<Int, Int, Int> {
        val proteinKcal = number(proteinGrams) * 4
        val carbsKcal = number(carbsGrams) * 4
        val fatKcal = number(fatGrams) * 9
        val total = proteinKcal + carbsKcal + fatKcal
        if (total <= 0.0) return Triple(0, 0, 0)
        return Triple(
            (proteinKcal * 100 / total).roundToInt(),
            (carbsKcal * 100 / total).roundToInt(),
            (fatKcal * 100 / total).roundToInt()
        )
    }

    /**
     * Calories of each macro from the three percentage fields ("30 %") and the calorie goal.
     * Guess (callers only pass the flag through): [round] rounds to the nearest calorie,
     * otherwise the decimals are dropped.
     */
    fun calculateCalories(
        proteinPercentage: TextFieldValue,
        carbsPercentage: TextFieldValue,
        fatPercentage: TextFieldValue,
        goalCalories: Int,
        round: Boolean
    ): Triple<Int, Int, Int> {
        fun kcal(field: TextFieldValue): Int {
            val value = goalCalories * number(field) / 100
            return if (round) value.roundToInt() else value.toInt()
        }
        return Triple(kcal(proteinPercentage), kcal(carbsPercentage), kcal(fatPercentage))
    }
}
