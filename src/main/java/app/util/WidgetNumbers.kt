package app.util

import app.utils.AppUtils
import java.math.BigDecimal
import java.math.RoundingMode

/*
 * Number helpers the progress widget cards (app.progress.widgets.ProgressWidgetCardContent) call.
 */

/**
 * The value with at most [decimals] decimals as a dot-separated string, rounded half up and
 * without trailing zeros (1.505 with 2 gives "1.51"); callers parse it back with toDouble().
 */
fun roundToDecimalsString(value: Double, decimals: Int): String = AppUtils.formatDecimals(value, decimals)

/**
 * The value rounded half up to a whole number (the steps card's average: 1234.5 gives 1235.0);
 * null stays null. NaN and infinities are returned unchanged.
 */
fun roundHalfUp(value: Double?): Double? {
    if (value == null || value.isNaN() || value.isInfinite()) return value
    return BigDecimal(value.toString()).setScale(0, RoundingMode.HALF_UP).toDouble()
}
