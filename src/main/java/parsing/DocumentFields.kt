package parsing

/**
 * A number field of a stored document: numbers as they are, text parsed (a comma taken as the
 * decimal point), anything else or a missing key 0.0.
 */
fun getDoubleField(key: String, doc: Map<String, Any?>): Double =
    when (val value = doc[key]) {
        is Number -> value.toDouble()
        is String -> value.trim().replace(',', '.').toDoubleOrNull() ?: 0.0
        else -> 0.0
    }
