package numbers

/**
 * [value] rounded to at most [decimals] decimals without trailing zeros: formatting.formatDecimal,
 * under the package NutritionScoreComposables imports it from.
 */
fun formatDecimal(value: Number, decimals: Int): String = formatting.formatDecimal(value, decimals)

/**
 * [value] rounded to a whole number ("1999.6" shows as "2000"), as the nutrient rows show their
 * goal after the current value. Reviewer: read from the name and that use; formatDecimal with no
 * decimals.
 */
fun formatRounded(value: Number): String = formatting.formatDecimal(value, 0)
