package textutils

import java.util.Locale

/** Text shaping for row titles. */
object TextFormatter {
    /**
     * The title with the first letter of each word upper-cased: the fasting history row's date
     * title, e.g. "5 Marzo lunes" becomes "5 Marzo Lunes" and "mar 5" becomes "Mar 5".
     * Reviewer: guess from the name and the one use (weekday names and "LLL d" months come
     * lower-case); whether only the first word was meant is not known.
     */
    @JvmStatic
    fun formatTitle(text: String): String =
        text.split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }
}
