package textutils

import app.utils.AppUtils

/** The text with its first letter upper-cased, as app.util.capitalizeFirstLetter (AppUtils.capitalizeFirst). */
fun String.capitalizeFirstLetter(): String = AppUtils.capitalizeFirst(this)
