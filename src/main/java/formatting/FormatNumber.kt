package formatting

import app.format.NumberFormatter

/** A whole number with thousands separators, 1500 gives "1,500" (NumberFormatter.formatNumber). */
fun formatNumber(value: Int): String = NumberFormatter.formatNumber(value)
