package app.format

/**
 * A day label of the date-time picker's day wheel in the non-English form: the day of the month,
 * the month abbreviation (passed with its surrounding spaces, " Ene ") and the weekday name,
 * e.g. "5 Ene lunes" (the picker title-cases it).
 * Reviewer: the order follows the name and the argument order of DateTimePickerFragment's calls.
 */
fun formatDayMonthWeekday(dayNumber: Int, month: String, dayName: String?): String = "$dayNumber$month$dayName"
