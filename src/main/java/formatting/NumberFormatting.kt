package formatting

import java.math.BigDecimal
import java.math.RoundingMode

/** The number rounded to at most the given decimals, without trailing zeros: 2.50 gives "2.5". */
fun Number.formatWithPrecision(decimals: Int): String {
    val value = toDouble()
    if (value.isNaN() || value.isInfinite()) return value.toString()
    return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
