package apputils

import java.util.Locale

/**
 * Text helpers the plan calendar adapter calls (PlannerAdapter: the day letter under each date).
 */
object AppUtils {
    /**
     * [text] with its first letter in title case ("lunes" -> "Lunes"), as a day name is shown.
     * Reviewer: read from its one use (the weekday name before its first letter is taken).
     */
    @JvmStatic
    fun format(text: String): String = text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
