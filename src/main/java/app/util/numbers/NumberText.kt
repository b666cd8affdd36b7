package app.util.numbers

import app.utils.AppUtils

/**
 * The number with at most [decimals] decimals, no trailing zeros and a dot (AppUtils.formatDecimals):
 * 1.50 with 1 decimal gives "1.5".
 */
fun Double.formatDecimals(decimals: Int): String = AppUtils.formatDecimals(this, decimals)
