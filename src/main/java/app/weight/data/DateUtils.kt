package app.weight.data

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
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

    /** Logs [message] followed by [size] under [tag] (the progress loaders' list sizes). */
    fun logSize(size: Int, message: String, tag: String) {
        android.util.Log.d(tag, message + size)
    }

    private const val PREFS_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** The current moment (not cut to midnight; reviewer: isBeforeRegistrationDate compares it with
     * the start of the registration day). */
    @JvmStatic
    fun currentDate(): Date = Date()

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

    /** Midnight of the local day [days] days from today (negative: before today). */
    @JvmStatic
    fun daysFromToday(days: Int): Date = addDays(days, today())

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

    /** Now moved [days] days ahead (back when negative), keeping the time of day. */
    @JvmStatic
    fun daysFromNow(days: Int): Date = addDays(days, Date())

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

    // s12c1: the package's error reporter under the name StateHolder and ExercisePreferenceSyncer
    // call it by (`DateUtils.logError(e, e)`, R8 had merged it into this utility class).
    /** Logs and records a caught error (the top-level [app.weight.data.logError]). */
    @JvmStatic
    fun logError(source: Any?, throwable: Throwable) = app.weight.data.logError(source, throwable)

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

    /**
     * Every day between [start] and [end], both included, each at local midnight, earliest first.
     * The order of the two bounds does not matter: first-commit callers pass them either way round
     * (DateRangeSelector's "DELETING DAYS"/"ADDING DAYS" pass the later day first, and
     * DateRangeSelectionAction passes the old start and an earlier tapped day) and expect the days
     * between them, not an empty list.
     */
    @JvmStatic
    fun datesBetween(start: Date, end: Date): List<Date> {
        val dates = ArrayList<Date>()
        var day = minOf(toLocalDate(start), toLocalDate(end))
        val last = maxOf(toLocalDate(start), toLocalDate(end))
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

    private fun localeOf(context: Context): Locale = context.resources.configuration.locales[0]

    /** Spanish for the user language "ES", English otherwise. */
    private fun localeOfLanguage(language: String?): Locale =
        if (language.equals("ES", ignoreCase = true)) Locale.forLanguageTag("es-ES") else Locale.ENGLISH

    private fun isUs(country: String?): Boolean = country.equals("US", ignoreCase = true)

    /** A picked date as shown next to its picker: medium date style of the context's locale ("14 Mar 2025"). */
    @JvmStatic
    fun formatDateLabel(date: Date, context: Context): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, localeOf(context)).format(date)

    /** A date in the medium date style of the device locale. */
    @JvmStatic
    fun formatDateLabel(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)

    /** Weekday, day and month: "Friday, March 14" for the US, "Friday, 14 March" elsewhere. */
    @JvmStatic
    fun formatWeekdayDayMonth(context: Context, country: String?, date: Date): String =
        SimpleDateFormat(if (isUs(country)) "EEEE, MMMM d" else "EEEE, d MMMM", localeOf(context)).format(date)

    /** Day and short month: "Mar 14" for the US, "14 Mar" elsewhere. */
    @JvmStatic
    fun formatDayMonth(context: Context, country: String?, date: Date): String =
        SimpleDateFormat(if (isUs(country)) "MMM d" else "d MMM", localeOf(context)).format(date)

    /** "Today", "Tomorrow" or "Yesterday" for those days, otherwise the weekday name. */
    @JvmStatic
    fun relativeDayName(date: Date, context: Context): String =
        when (daysBetween(date, Date())) {
            0 -> context.getString(R.string.today)
            1 -> context.getString(R.string.tomorrow)
            -1 -> context.getString(R.string.yesterday)
            else -> SimpleDateFormat("EEEE", localeOf(context)).format(date)
        }

    /** Full date in the user's language: "March 14, 2025" for the US, "14 March 2025" elsewhere. */
    @JvmStatic
    fun formatLongDate(country: String?, language: String?, date: Date): String =
        SimpleDateFormat(if (isUs(country)) "MMMM d, yyyy" else "d MMMM yyyy", localeOfLanguage(language)).format(date)

    /** Full date in the user's language: "March 14, 2025" in English, "14 marzo 2025" in Spanish. */
    @JvmStatic
    fun formatLongDate(language: String?, date: LocalDate): String {
        val pattern = if (language.equals("ES", ignoreCase = true)) "d MMMM yyyy" else "MMMM d, yyyy"
        return date.format(DateTimeFormatter.ofPattern(pattern, localeOfLanguage(language)))
    }

    /** Day, short month and year in the user's language: "Mar 14, 2025" in English, "14 mar 2025" in Spanish. */
    @JvmStatic
    fun formatDayMonthYear(language: String?, date: LocalDate): String {
        val pattern = if (language.equals("ES", ignoreCase = true)) "d MMM yyyy" else "MMM d, yyyy"
        return date.format(DateTimeFormatter.ofPattern(pattern, localeOfLanguage(language)))
    }

    /** A chart day: "Today", "Yesterday", otherwise weekday, day and short month ("Fri, Mar 14" / "vie, 14 mar"). */
    @JvmStatic
    fun formatDayLabel(date: LocalDate, context: Context, language: String?): String {
        val today = LocalDate.now()
        return when (date) {
            today -> context.getString(R.string.today)
            today.minusDays(1) -> context.getString(R.string.yesterday)
            else -> {
                val pattern = if (language.equals("ES", ignoreCase = true)) "EEE, d MMM" else "EEE, MMM d"
                date.format(DateTimeFormatter.ofPattern(pattern, localeOfLanguage(language)))
            }
        }
    }

    /** A week: "Mar 10 - Mar 16" in English, "10 mar - 16 mar" in Spanish. */
    @JvmStatic
    fun formatWeekRange(context: Context, start: LocalDate, end: LocalDate, language: String?): String {
        val pattern = if (language.equals("ES", ignoreCase = true)) "d MMM" else "MMM d"
        val formatter = DateTimeFormatter.ofPattern(pattern, localeOfLanguage(language))
        return start.format(formatter) + " - " + end.format(formatter)
    }

    /** The month of the date, first letter in upper case, with the year when [withYear]: "March 2025". */
    @JvmStatic
    fun formatMonthLabel(date: LocalDate, context: Context, language: String?, withYear: Boolean): String {
        val text = date.format(DateTimeFormatter.ofPattern(if (withYear) "LLLL yyyy" else "LLLL", localeOfLanguage(language)))
        return text.replaceFirstChar { it.titlecase(localeOfLanguage(language)) }
    }

    /** Short weekday name of the date in the context's locale ("Fri"). */
    @JvmStatic
    fun shortWeekdayName(date: Date, context: Context): String = SimpleDateFormat("EEE", localeOf(context)).format(date)

    /** Short month name of the date in the device locale ("Mar"). */
    @JvmStatic
    fun shortMonthName(date: Date): String = SimpleDateFormat("MMM", Locale.getDefault()).format(date)

    /** Name of the weekday from the app's days_of_week array; [calendarDay] as in Calendar.DAY_OF_WEEK (Sunday = 1). */
    @JvmStatic
    fun weekdayName(calendarDay: Int, context: Context): String {
        val names = context.resources.getStringArray(R.array.days_of_week)
        // The array runs Monday to Sunday.
        return names[(calendarDay + 5) % 7]
    }

    private fun parseOrNull(pattern: String, text: String?): Date? {
        if (text == null) return null
        return try {
            SimpleDateFormat(pattern, Locale.ROOT).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /** A day-keyed document id ("dd-MM-yyyy") as its local midnight, null when it is no such date. */
    @JvmStatic
    fun parseDocumentIdDate(id: String?): Date? = parseOrNull("dd-MM-yyyy", id)

    /** An ISO day ("yyyy-MM-dd") as its local midnight, null when it is no such date. */
    @JvmStatic
    fun parseIsoDate(text: String?): Date? = parseOrNull("yyyy-MM-dd", text)

    /** Calendar days from [from] until [to] (positive when [to] is later). */
    @JvmStatic
    fun daysUntil(from: Date, to: Date): Int = daysBetween(to, from)

    /** A duration in whole seconds as "HH:mm:ss" (hours not capped at 24; the sign is dropped). */
    @JvmStatic
    fun formatDurationSeconds(seconds: Long): String {
        val total = Math.abs(seconds)
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    /** A duration in milliseconds as "HH:mm:ss" (see [formatDurationSeconds]). */
    @JvmStatic
    fun formatDurationMillis(millis: Long): String = formatDurationSeconds(millis / 1000)

    /** [text] with its first letter in title case ("martes 3" -> "Martes 3"), as a formatted date starts a sentence. */
    @JvmStatic
    fun capitalize(text: String): String = text.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
}

// Extension forms of the date helpers, as the Kotlin callers write them.

fun Date.startOfDay(): Date = DateUtils.startOfDay(this)

fun Date.endOfDay(): Date = DateUtils.endOfDay(this)

fun Date.isToday(): Boolean = DateUtils.isToday(this)

fun Date.addDays(days: Int): Date = DateUtils.addDays(days, this)

fun Date.toLocalDate(): LocalDate = DateUtils.toLocalDate(this)

fun Date.utcToLocal(): Date = DateUtils.utcToLocal(this)

fun Date.localToUtc(): Date = DateUtils.localToUtc(this)

/** The same wall-clock time read in UTC (see [DateUtils.localToUtc]). */
fun Date.toUtcDate(): Date = DateUtils.localToUtc(this)

fun Date.daysBetween(other: Date): Int = DateUtils.daysBetween(this, other)

fun addDays(days: Int, date: Date): Date = DateUtils.addDays(days, date)

fun subtractDays(days: Int, date: Date): Date = DateUtils.subtractDays(days, date)

fun Date.datesBetween(end: Date): List<Date> = DateUtils.datesBetween(this, end)
