package app.util.numbers

import java.math.BigDecimal
import java.math.RoundingMode

/** The number rounded half-up to [decimals] decimal places (12.345.roundTo(2) = 12.35). */
fun Double.roundTo(decimals: Int): Double =
    if (isNaN() || isInfinite()) this else BigDecimal(toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()
