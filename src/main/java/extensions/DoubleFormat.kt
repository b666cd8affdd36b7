package extensions

import java.math.BigDecimal
import java.math.RoundingMode

/** The number rounded to at most the given decimals, without trailing zeros: 1.50 gives "1.5". */
fun Double.formatWithPrecision(decimals: Int): String {
    if (isNaN() || isInfinite()) return toString()
    return BigDecimal.valueOf(this).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
