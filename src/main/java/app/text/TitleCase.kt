package app.text

import app.utils.AppUtils

/** Each space-separated word with its first letter capitalised ("add time" -> "Add Time"). */
fun String.toTitleCase(): String = AppUtils.toTitleCase(this)
