package app.utils

/** A typed number in plain form: trimmed, with a decimal comma read as a point ("1,5" -> "1.5"). */
fun String.normalizeNumber(): String = trim().replace(',', '.')
