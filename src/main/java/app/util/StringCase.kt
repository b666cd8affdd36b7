package app.util

import app.utils.AppUtils

/** The text with its first letter in upper case (AppUtils.capitalizeFirst): "peso" gives "Peso". */
fun String.capitalizeFirstLetter(): String = AppUtils.capitalizeFirst(this)
