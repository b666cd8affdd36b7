package app.text

import app.utils.AppUtils

/**
 * Case helpers under the name ChangeDispatcher calls them by (share title: name + "'s " +
 * TextCaseUtils.capitalize(tab label)). Area s9d4.
 */
object TextCaseUtils {
    /** [text] with its first letter in upper case (AppUtils.capitalizeFirst): "log" gives "Log". */
    fun capitalize(text: String): String = AppUtils.capitalizeFirst(text)
}
