package textformat

import app.format.NumberFormatter

/** A whole number with thousands separators, 1500 gives "1,500" (NumberFormatter.formatNumber). */
fun formatNumber(value: Int): String = NumberFormatter.formatNumber(value)

/** Only the digits of the text: "5' 7\"" gives "57" (height texts read back as numbers). */
fun String.filterNum(): String = filter { it.isDigit() }
