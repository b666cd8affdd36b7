package format

import app.utils.AppUtils

/**
 * The number with at most [decimals] decimals, rounded half up, no trailing zeros and a dot
 * (1.50 gives "1.5"); the same as app.util.numbers.formatDecimals, under the package the exercise
 * sync sheet imports it from (its minutes label).
 */
fun Double.formatDecimals(decimals: Int): String = AppUtils.formatDecimals(this, decimals)
