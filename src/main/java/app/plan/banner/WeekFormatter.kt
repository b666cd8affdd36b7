/*
 * Turns a date into a week_year key using a cached Calendar, whose week rules and time zone decide
 * the key.
 */
package app.plan.banner

import app.healthconnect.CalendarCache
import java.util.Calendar
import java.util.Date

object WeekFormatter {
    fun formatWeekKey(registrationDate: Date): String {
        val calendar = CalendarCache.localCalendar.get()!!
        calendar.time = registrationDate

        val week = calendar.get(Calendar.WEEK_OF_YEAR)
        val month = calendar.get(Calendar.MONTH)
        var year = calendar.get(Calendar.YEAR)

        // Moves the year to match the week, e.g. a late-December day in week 1 takes the next
        // year.
        if (month == Calendar.JANUARY && week >= 52) {
            year -= 1
        } else if (month == Calendar.DECEMBER && week == 1) {
            year += 1
        }

        return "${week}_${year}"
    }
}
