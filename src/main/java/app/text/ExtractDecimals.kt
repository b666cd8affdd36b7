package app.text

import app.utils.AppUtils

/** The number in this text, as AppUtils.extractDecimals reads it ("25%" gives "25"). */
fun String.extractDecimals(): String = AppUtils.extractDecimals(this)
