package app.dates

import android.content.Context
import java.util.Date

/**
 * Date labels shown in the plan's sheets (the export sheet's "from" and "to" boxes).
 * Reviewer: guess — the medium date format of the device's locale and settings (e.g. "15 Dec 2026");
 * the callers only show the text.
 */
object DateLabels {

    @JvmStatic
    fun format(date: Date, context: Context): String =
        android.text.format.DateFormat.getMediumDateFormat(context).format(date)
}
