package app.callbacks2

import extensions.formatWithPrecision as roundedText

/**
 * The number rounded to at most [decimals] decimals, without trailing zeros (extensions'
 * Double.formatWithPrecision), under the call form ScanEstimateActions uses for the scanner's
 * estimate values; an absent value (no estimate) gives "" so the field stays empty.
 */
fun formatWithPrecision(number: Double?, decimals: Int): String =
    number?.roundedText(decimals) ?: ""
