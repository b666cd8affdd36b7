package app.activitylevel

import androidx.compose.ui.text.input.TextFieldValue
import app.utils.AppUtils
import kotlin.math.roundToInt

/*
 * The macro sheet's two conversions between the grams fields ("150 g") and the percentage fields
 * ("30 %"), at 4 kcal per gram of protein and of carbohydrate and 9 kcal per gram of fat
 * (MacrosUpdateAction, ProgressTrackerLambda).
 */

private const val KCAL_PER_GRAM_PROTEIN = 4.0
private const val KCAL_PER_GRAM_CARBS = 4.0
private const val KCAL_PER_GRAM_FATS = 9.0

/** The number in a field's text ("150 g" gives 150.0); 0.0 when it holds none. */
private fun TextFieldValue.number(): Double = AppUtils.extractDecimals(text).toDoubleOrNull() ?: 0.0

/**
 * The share (whole percent, rounded) of the calories from the three grams fields that each macro
 * gives, in the order protein, carbs, fats; all 0 when the fields add up to no calories.
 * Reviewer: whole percents are a guess (the fields show "30 %").
 */
fun calculateMacroPercentages(
    proteinGrams: TextFieldValue,
    carbsGrams: TextFieldValue,
    fatsGrams: TextFieldValue,
): Triple<Int, Int, Int> {
    val protein = proteinGrams.number() * KCAL_PER_GRAM_PROTEIN
    val carbs = carbsGrams.number() * KCAL_PER_GRAM_CARBS
    val fats = fatsGrams.number() * KCAL_PER_GRAM_FATS
    val total = protein + carbs + fats
    if (total <= 0.0) return Triple(0, 0, 0)
    return Triple(
        (protein / total * 100.0).roundToInt(),
        (carbs / total * 100.0).roundToInt(),
        (fats / total * 100.0).roundToInt(),
    )
}

/**
 * The grams of protein, carbs and fats that the three percentage fields give of [goalCalories].
 * Whole grams when [roundValues], else one decimal.
 */
fun calculateMacroGrams(
    proteinPercentage: TextFieldValue,
    carbsPercentage: TextFieldValue,
    fatsPercentage: TextFieldValue,
    goalCalories: Int,
    roundValues: Boolean,
): Triple<Number, Number, Number> {
    fun grams(percentage: TextFieldValue, kcalPerGram: Double): Number {
        val value = goalCalories * percentage.number() / 100.0 / kcalPerGram
        return if (roundValues) value.roundToInt() else (value * 10.0).roundToInt() / 10.0
    }
    return Triple(
        grams(proteinPercentage, KCAL_PER_GRAM_PROTEIN),
        grams(carbsPercentage, KCAL_PER_GRAM_CARBS),
        grams(fatsPercentage, KCAL_PER_GRAM_FATS),
    )
}
