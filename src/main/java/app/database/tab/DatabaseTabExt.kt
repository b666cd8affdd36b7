package app.database.tab

import android.util.Log
import app.weight.data.DateUtils

/*
 * Log-line helpers the database tab's callbacks name on DateUtils (outlined string joins).
 */

/** [prefix] followed by [value]: formatStatus("searchJob is null ", true) gives "searchJob is null true". */
fun DateUtils.formatStatus(prefix: String, value: Boolean): String = prefix + value

/** Writes "[prefix][state]" to the debug log under [tag] (a bottom sheet's new state). */
fun DateUtils.logStateChange(state: Int, prefix: String, tag: String) {
    Log.d(tag, prefix + state)
}
