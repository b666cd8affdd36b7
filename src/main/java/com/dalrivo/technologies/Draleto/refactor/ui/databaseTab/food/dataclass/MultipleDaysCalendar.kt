package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass

import android.content.Context
import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One day of the multi-day calendars (meal plan builder, check-ins, shopping list): [id] is the
 * day as yyyyMMdd (see [generateId]), [date] its start and [dayString] the day of the month shown
 * in its cell.
 */
@Keep
data class MultipleDaysCalendar(
    val id: String,
    val date: Date,
    val dayString: String,
) {
    /**
     * The day's column in a week row, 1 (Monday) to 7 (Sunday): the calendars group days into weeks
     * starting on Monday (see [fetchCalendarDays]) and draw slots 1 to 7.
     */
    val position: Int
        get() = Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK).let { (it + 5) % 7 + 1 }

    companion object {

        /** The id of the local day of [date]: yyyyMMdd, so ids of the same day match. */
        @JvmStatic
        fun generateId(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

        /** The calendar day of the local day of [date]. */
        @JvmStatic
        fun of(date: Date): MultipleDaysCalendar {
            val day = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return MultipleDaysCalendar(generateId(day.time), day.time, day.get(Calendar.DAY_OF_MONTH).toString())
        }

        /**
         * The days from the first day of the month two months back to the last day of the month
         * six months ahead, grouped by month ("MMMM yyyy", in order) and, within a month, by week
         * of the year (weeks starting on Monday, in order). The view models are the screen's and
         * are not read.
         */
        @JvmStatic
        @JvmOverloads
        fun fetchCalendarDays(
            context: Context,
            planViewModel: Any? = null,
            mealPlanBuilderViewModel: Any? = null,
        ): Map<String, Map<String, List<MultipleDaysCalendar>>> {
            val monthFormat = SimpleDateFormat("MMMM yyyy", context.resources.configuration.locales[0])
            val cursor = Calendar.getInstance().apply {
                firstDayOfWeek = Calendar.MONDAY
                add(Calendar.MONTH, -2)
                set(Calendar.DAY_OF_MONTH, 1)
            }
            val end = Calendar.getInstance().apply {
                add(Calendar.MONTH, 6)
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            val months = LinkedHashMap<String, LinkedHashMap<String, MutableList<MultipleDaysCalendar>>>()
            while (!cursor.after(end)) {
                val weeks = months.getOrPut(monthFormat.format(cursor.time)) { LinkedHashMap() }
                val weekKey = "${cursor.get(Calendar.YEAR)}-${cursor.get(Calendar.WEEK_OF_YEAR)}"
                weeks.getOrPut(weekKey) { mutableListOf() }.add(of(cursor.time))
                cursor.add(Calendar.DAY_OF_MONTH, 1)
            }
            return months
        }

        /**
         * The days of the check-in calendar as dates, oldest first (the progress date-range picker):
         * the days of [fetchCalendarDays] up to today, none after it, as the weight check-in
         * calendar shows them.
         */
        @JvmStatic
        fun fetchTrackerCalendarDaysCheckIn(context: Context): List<Date> {
            val today = of(Date()).date
            return fetchCalendarDays(context).values
                .flatMap { weeks -> weeks.values.flatten() }
                .map { it.date }
                .filter { !it.after(today) }
        }
    }
}
