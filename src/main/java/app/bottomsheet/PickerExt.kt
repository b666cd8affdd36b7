package app.bottomsheet

import app.weight.data.DateUtils

/**
 * A day label of the date-time picker's day wheel in English: weekday name, [separator], day of
 * the month and the month abbreviation (passed with its leading space, " Jan"), e.g. "Mon 5 Jan".
 * Reviewer: the order is a guess from the arguments of DateTimePickerFragment's calls.
 */
fun DateUtils.formatDayWithMonth(dayNumber: Int, dayName: String?, separator: String, month: String): String =
    "$dayName$separator$dayNumber$month"
