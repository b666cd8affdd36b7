package numbers

/**
 * A macro field's text as an optional amount (QuickItemClickListener's protein, carbs and fat
 * fields): the number written, with a dot or a comma, or a fraction; null when the field is
 * empty or holds no amount ([NumberUtils.toDoubleOrNull]), so an empty macro stays unset.
 */
fun String.parseNullableDouble(): Double? = NumberUtils.toDoubleOrNull(this)
