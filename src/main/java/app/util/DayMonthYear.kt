package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A "dd-MM-yyyy" date text (the format of the check-in date list) as a Date, or null when the text
 * is not such a date.
 */
fun parseDayMonthYear(text: String): Date? = try {
    SimpleDateFormat("dd-MM-yyyy", Locale.US).apply { isLenient = false }.parse(text)
} catch (e: ParseException) {
    null
}
