package app.healthconnect

import java.util.Calendar

/** One Calendar per thread, reused by the date helpers instead of building a new one each call. */
object CalendarCache {
    @JvmField
    val localCalendar: ThreadLocal<Calendar> = ThreadLocal.withInitial { Calendar.getInstance() }
}
