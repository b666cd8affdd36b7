package app.chart

import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.SelectableDates
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The message a typed date gets: wrong format, year out of range, date not allowed, or none. */
class DateLabelFormatterTest {
    private fun utcMillis(y: Int, m: Int, d: Int) =
        LocalDate.of(y, m, d).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    private var dateAsked = false

    private fun selectable(years: Boolean, dates: Boolean) = object : SelectableDates {
        override fun isSelectableYear(year: Int) = years
        override fun isSelectableDate(utcTimeMillis: Long): Boolean { dateAsked = true; return dates }
    }

    private val shownDate = object : DatePickerFormatter {
        override fun formatMonthYear(monthMillis: Long?, locale: Locale) = "month"
        override fun formatDate(dateMillis: Long?, locale: Locale, forContentDescription: Boolean) = "day:$dateMillis"
    }

    private fun formatter(years: Boolean = true, dates: Boolean = true) = DateLabelFormatter(
        dateValidator = 1900..2100,
        mealsFetcher = selectable(years, dates),
        dayFormatter = DateInputPattern("dd/MM/yyyy", '/'),
        momentFormatter = shownDate,
        allDaysPattern = "Use %s",
        rangePattern = "Between %s and %s",
        specificDatePattern = "Not allowed: %s",
    )

    @Test fun noDateAsksForThePatternUpperCased() {
        assertEquals("Use DD/MM/YYYY", formatter().formatDate(null, Locale.US))
    }

    @Test fun yearAfterTheRangeNamesBothBounds() {
        assertEquals("Between 1900 and 2100", formatter().formatDate(utcMillis(2101, 1, 1), Locale.US))
    }

    @Test fun rangeBoundsAreInclusive() {
        assertEquals("", formatter().formatDate(utcMillis(2100, 12, 31), Locale.US))
        assertEquals("", formatter().formatDate(utcMillis(1900, 1, 1), Locale.US))
    }

    @Test fun yearIsTakenInUtc() {
        // 1899-12-31 23:30 UTC is 1900 in UTC+1, but the rule reads the year in UTC.
        val lateNewYearsEve = utcMillis(1899, 12, 31) + 23 * 3_600_000L + 30 * 60_000L
        assertEquals("Between 1900 and 2100", formatter().formatDate(lateNewYearsEve, Locale.US))
    }

    @Test fun unselectableDateIsNamed() {
        val millis = utcMillis(2024, 5, 10)
        assertEquals("Not allowed: day:$millis", formatter(dates = false).formatDate(millis, Locale.US))
    }

    @Test fun unselectableYearIsNamedWithoutAskingForTheDate() {
        val millis = utcMillis(2024, 5, 10)
        assertEquals("Not allowed: day:$millis", formatter(years = false).formatDate(millis, Locale.US))
        assertFalse(dateAsked)
    }
}
