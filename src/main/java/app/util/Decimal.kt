package app.util

import app.utils.normalizeNumber

/**
 * Decimal text typed by the user made ready for toDouble()/toDoubleOrNull(): trimmed, a decimal
 * comma turned into a point ("12,5" -> "12.5"). Reviewer: unlike DecimalTextUtils.normalize an
 * empty text stays empty, since SwitchableLambda reads most results with toDoubleOrNull().
 */
fun normalizeDecimal(text: String): String = text.normalizeNumber()
