package app.formatting

/**
 * The number typed in a measure field, as plain number text: the unit suffix and anything else
 * that is not a digit is dropped, and a comma counts as the decimal point ("92,5 cm" gives "92.5").
 * Only the first decimal point is kept. Text without digits ("- -") gives "", which
 * toDoubleOrNull turns into null (ZalreTecScreen's measureOf).
 * Guess from ZalreTecScreen's uses (the view model gets "the sanitized number text, not the raw
 * text with the suffix").
 */
fun sanitizeNumber(text: String): String {
    val result = StringBuilder()
    var hasPoint = false
    for (c in text) {
        when {
            c.isDigit() -> result.append(c)
            (c == '.' || c == ',') && !hasPoint -> {
                hasPoint = true
                result.append('.')
            }
        }
    }
    // A trailing point ("92.") reads as the whole number.
    return result.toString().trimEnd('.')
}
