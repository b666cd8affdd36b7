package textutils

/**
 * Typed decimal text made ready for toDouble() ("12,5" -> "12.5"): app.util.normalizeDecimal,
 * under the package NutritionScoreComposables imports it from.
 */
fun normalizeDecimal(text: String): String = app.util.normalizeDecimal(text)
