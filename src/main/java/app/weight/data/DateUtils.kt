package app.weight.data

import android.content.Context
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app's date helpers. Days start at local midnight; weeks run Monday to Sunday. Dates named
 * "UTC" hold the local wall-clock time as if it were UTC (see [localToUtc] and [utcToLocal]).
 */
object DateUtils {

    private const val PREFS_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** Midnight (00:00:00.000) of the date's local day. */
    @JvmStatic
    fun startOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /** Midnight of the current local day. */
    @JvmStatic
    fun today(): Date = startOfDay(Date())

    /** True when the date falls on the current local day. */
    @JvmStatic
    fun isToday(date: Date): Boolean = startOfDay(date) == today()

    /** The last millisecond (23:59:59.999) of the date's local day. */
    @JvmStatic
    fun endOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }

    /** The date moved by [days] calendar days (negative moves back), keeping the time of day. */
    @JvmStatic
    fun addDays(days: Int, date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.time
    }

    /** The date moved [days] calendar days back. */
    @JvmStatic
    fun subtractDays(days: Int, date: Date): Date = addDays(-days, date)

    /** The date moved by [hours] whole hours. */
    @JvmStatic
    fun addHours(hours: Int, date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.HOUR_OF_DAY, hours)
        return calendar.time
    }

    /** The date moved by a fractional number of hours (1.5 adds 1 h 30 min). */
    @JvmStatic
    fun addHours(date: Date, hours: Double): Date = Date(date.time + Math.round(hours * 3_600_000.0))

    /** A local date as the "UTC" date whose UTC wall clock shows the same fields. */
    @JvmStatic
    fun localToUtc(date: Date): Date = copyFields(date, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"))

    /** A "UTC" date back as the local date showing the same wall-clock fields. */
    @JvmStatic
    fun utcToLocal(date: Date): Date = copyFields(date, TimeZone.getTimeZone("UTC"), TimeZone.getDefault())

    private fun copyFields(date: Date, from: TimeZone, to: TimeZone): Date {
        val source = Calendar.getInstance(from)
        source.time = date
        val target = Calendar.getInstance(to)
        target.clear()
        target.set(
            source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH),
            source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND)
        )
        target.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND))
        return target.time
    }

    /** A calendar at the current time with two fields set, e.g. HOUR_OF_DAY 9 and MINUTE 0. */
    @JvmStatic
    fun calendarWith(field1: Int, value1: Int, field2: Int, value2: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.set(field1, value1)
        calendar.set(field2, value2)
        return calendar
    }

    /** The local calendar day of the date. */
    @JvmStatic
    fun toLocalDate(date: Date): LocalDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    /** Local midnight of the day. */
    @JvmStatic
    fun toDate(localDate: LocalDate): Date = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /** Calendar days from [to] to [from] (positive when [from] is the later day). */
    @JvmStatic
    fun daysBetween(from: Date, to: Date): Int {
        val fromDay = toLocalDate(from).toEpochDay()
        val toDay = toLocalDate(to).toEpochDay()
        return (fromDay - toDay).toInt()
    }

    /** True when the two dates are on the same or on neighbouring days. */
    @JvmStatic
    fun isWithinOneDay(first: Date, second: Date): Boolean = Math.abs(daysBetween(first, second)) <= 1

    /** Every day from [start] to [end], both included, each at local midnight. */
    @JvmStatic
    fun datesBetween(start: Date, end: Date): List<Date> {
        val dates = ArrayList<Date>()
        var day = toLocalDate(start)
        val last = toLocalDate(end)
        while (!day.isAfter(last)) {
            dates.add(toDate(day))
            day = day.plusDays(1)
        }
        return dates
    }

    /** Monday and Sunday of the date's week. */
    @JvmStatic
    fun weekRange(date: LocalDate): Pair<LocalDate, LocalDate> =
        Pair(
            date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
            date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
        )

    /** First and last day of the date's month. */
    @JvmStatic
    fun monthRange(date: LocalDate): Pair<LocalDate, LocalDate> =
        Pair(date.withDayOfMonth(1), date.with(TemporalAdjusters.lastDayOfMonth()))

    /** Start of the week's Monday and end of its Sunday. */
    @JvmStatic
    fun weekRange(date: Date): Pair<Date, Date> = Pair(startOfWeek(date), endOfWeek(date))

    /** Midnight of the Monday of the date's week. */
    @JvmStatic
    fun startOfWeek(date: Date): Date = toDate(weekRange(toLocalDate(date)).first)

    /** The last millisecond of the Sunday of the date's week. */
    @JvmStatic
    fun endOfWeek(date: Date): Date = endOfDay(toDate(weekRange(toLocalDate(date)).second))

    /** Day of the week, Monday = 1 … Sunday = 7. */
    @JvmStatic
    fun dayOfWeek(date: Date): Int = toLocalDate(date).dayOfWeek.value

    /** The date as stored in preferences. */
    @JvmStatic
    fun dateToString(date: Date): String = SimpleDateFormat(PREFS_DATE_PATTERN, Locale.US).format(date)

    /** A date stored with [dateToString]. */
    @JvmStatic
    fun stringToDate(value: String): Date = SimpleDateFormat(PREFS_DATE_PATTERN, Locale.US).parse(value)!!

    /** Clock time of the date: "hh:mm a" for English, 24-hour "HH:mm" otherwise. */
    @JvmStatic
    fun formatTime(context: Context, language: String?, date: Date): String {
        val locale = context.resources.configuration.locales[0]
        val pattern = if (language.equals("EN", ignoreCase = true)) "hh:mm a" else "HH:mm"
        return SimpleDateFormat(pattern, locale).format(date)
    }

    /** Standalone name of the month, [month] zero-based as in Calendar.MONTH. */
    @JvmStatic
    fun monthName(month: Int, context: Context): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month)
        return SimpleDateFormat("LLLL", context.resources.configuration.locales[0]).format(calendar.time)
    }
}
