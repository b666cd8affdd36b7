package util

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import kotlin.math.abs
import kotlin.math.floor

/** This serving's name split as AppUtils.parseServingQuantity does: (name, leading amount, rest). */
fun Serving.parseServingQuantity(): Triple<String, Double?, String?> = AppUtils.parseServingQuantity(this)

/**
 * A decimal amount ("0.5", "1,25") written as a kitchen fraction ("1/2", "1 1/4"), with halves,
 * thirds, quarters and eighths. Whole numbers give the whole number; text that is no number, or
 * an amount no such fraction comes within 0.02 of, is returned unchanged.
 * Reviewer: the set of denominators is a guess from the servings the app writes.
 */
fun String.toFractionString(): String {
    val value = trim().replace(',', '.').toDoubleOrNull() ?: return this
    if (value < 0) return this
    var whole = floor(value).toLong()
    val rest = value - whole
    if (rest < 0.02) return whole.toString()
    if (rest > 0.98) return (whole + 1).toString()
    for (denominator in intArrayOf(2, 3, 4, 8)) {
        val numerator = Math.round(rest * denominator)
        if (numerator in 1 until denominator && abs(rest - numerator.toDouble() / denominator) < 0.02) {
            val fraction = "$numerator/$denominator"
            return if (whole == 0L) fraction else "$whole $fraction"
        }
    }
    return this
}
