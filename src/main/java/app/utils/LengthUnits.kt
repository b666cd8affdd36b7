package app.utils

/** Centimetres in one inch. */
private const val CM_PER_INCH = 2.54

/**
 * A length entered in inches, in centimetres (the unit body measures are stored in). ZalreTecSaver
 * rewrites each circumference with it when the user prefers imperial lengths.
 */
fun Double.inchesToCm(): Double = this * CM_PER_INCH
