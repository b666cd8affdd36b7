package utils

import app.utils.AppUtils

/** The serving label without its trailing " (size unit)" part. */
fun String.cleanFoodName(): String = AppUtils.cleanFoodName(this)

/** True when the amount text is written as a fraction ("1/2", "1 1/2"): it holds a '/'. */
fun String.containsSlash(): Boolean = contains('/')

/**
 * The amount text as a number: a decimal ("1.5", "1,5") or a fraction ("1/2" is 0.5, "1 1/2" is
 * 1.5); null when it is no amount (numbers.NumberUtils.toDoubleOrNull).
 */
fun String.parseFractionOrNumber(): Double? = numbers.NumberUtils.toDoubleOrNull(this)
