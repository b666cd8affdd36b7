package months

import android.content.Context
import app.weight.data.DateUtils

/** Month names for the date labels. */
object MonthNames {
    /** Standalone name of [month] (zero-based as in Calendar.MONTH) in the context's language (as DateUtils.monthName). */
    @JvmStatic
    fun of(month: Int, context: Context): String = DateUtils.monthName(month, context)
}
