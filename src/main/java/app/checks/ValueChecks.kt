package app.checks

/**
 * This value, checked to be present: throws IllegalArgumentException when it is null (the checks
 * ZalreTecSaver runs on the measure before saving it).
 */
fun <T : Any> T?.requireValue(): T = requireNotNull(this)
