package textformat

import app.utils.AppUtils

/**
 * The text with its first letter in upper case (AppUtils.capitalizeFirst), under the package
 * ProgressComposables imports it from (app.util.text has the same extension).
 */
fun String.capitalizeFirst(): String = AppUtils.capitalizeFirst(this)
