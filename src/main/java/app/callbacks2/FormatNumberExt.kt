package app.callbacks2

/**
 * formatNumber(Double) in the extension form NutrientProgressBuilder calls (`target.formatNumber()`,
 * imported as app.callbacks2.formatNumber): the same text as formatNumber(this).
 */
fun Double.formatNumber(): String = formatNumber(this)
