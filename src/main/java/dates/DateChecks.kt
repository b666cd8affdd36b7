package dates

import app.weight.data.DateUtils
import java.util.Date

/** Date tests the progress screens use for their labels; the day arithmetic is DateUtils'. */
object DateChecks {

    /** True when [date] falls on the current day (compared at start of day). */
    @JvmStatic
    fun isToday(date: Date): Boolean = DateUtils.isToday(date)
}
