package app.plan.banner

import app.healthconnect.CalendarCache
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Week keys ("week_year") use the week's own year at the turn of the year (ISO weeks here). */
class WeekFormatterTest {
    private val utc = TimeZone.getTimeZone("UTC")

    @Before fun isoCalendar() = CalendarCache.localCalendar.set(GregorianCalendar(utc).apply {
        firstDayOfWeek = Calendar.MONDAY; minimalDaysInFirstWeek = 4
    })
    @After fun restore() = CalendarCache.localCalendar.remove()

    private fun day(year: Int, month: Int, dayOfMonth: Int): Date =
        GregorianCalendar(utc).apply { clear(); set(year, month, dayOfMonth, 12, 0) }.time

    @Test
    fun aMidYearDayKeepsItsCalendarYear() {
        assertEquals("24_2024", WeekFormatter.formatWeekKey(day(2024, Calendar.JUNE, 15)))
    }

    @Test
    fun earlyJanuaryInTheLastWeekBelongsToThePreviousYear() {
        // week 52 is the lowest week the rule moves back
        assertEquals("52_2022", WeekFormatter.formatWeekKey(day(2023, Calendar.JANUARY, 1)))
    }

    @Test
    fun lateDecemberInWeekOneBelongsToTheNextYear() {
        assertEquals("1_2025", WeekFormatter.formatWeekKey(day(2024, Calendar.DECEMBER, 30)))
    }
}
