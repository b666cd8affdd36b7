package app.strings

/**
 * Only the digits of the string, in order ("72 kg" gives "72"), as AppUtils.extractDigits does;
 * ProgressItemsBuilder reads a formatted target back as a number with it.
 */
fun String.extractDigits(): String = filter { it.isDigit() }
