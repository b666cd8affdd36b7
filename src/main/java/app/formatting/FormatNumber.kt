package app.formatting

import app.format.NumberFormatter

/**
 * The number with thousands separators as an extension (1500.formatNumber() gives "1,500"), the
 * form CalorieAnimationListener calls; same formatter as textformat.formatNumber.
 */
fun Int.formatNumber(): String = NumberFormatter.formatNumber(this)
