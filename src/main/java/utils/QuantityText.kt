package utils

import app.utils.AppUtils

// Serving quantity texts ("1/2", "3", "0,5") as the serving pickers read them.

/** Whether the text holds a '/', i.e. is written as a fraction such as "1/2". */
fun String.containsSlash(): Boolean = AppUtils.containsSlash(this)

/**
 * The value of a quantity written as a fraction ("1/2" = 0.5, "1 1/2" = 1.5) or as a plain number
 * ("3", "0,5"); null when it is neither, or the denominator is 0.
 */
fun String.parseFractionOrNumber(): Double? {
    val text = trim().replace(',', '.')
    if (!text.contains('/')) return text.toDoubleOrNull()
    val parts = text.split(' ').filter { it.isNotEmpty() }
    val whole = if (parts.size == 2) parts[0].toDoubleOrNull() ?: return null else 0.0
    val fraction = parts.lastOrNull()?.split('/') ?: return null
    if (parts.size > 2 || fraction.size != 2) return null
    val numerator = fraction[0].trim().toDoubleOrNull() ?: return null
    val denominator = fraction[1].trim().toDoubleOrNull() ?: return null
    if (denominator == 0.0) return null
    return whole + numerator / denominator
}
