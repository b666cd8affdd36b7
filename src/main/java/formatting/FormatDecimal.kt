package formatting

/**
 * The value rounded to at most [decimals] decimals without trailing zeros (2.50 gives "2.5"), as
 * the progress chart shows a selected entry's values: same work as Number.formatWithPrecision.
 */
fun formatDecimal(value: Number, decimals: Int): String = value.formatWithPrecision(decimals)
