package text

/** String comparisons the text-to-food code uses (calculateServingDetails). */
object StringUtils {

    // s10u3: the plan calendar's day letter (PlannerAdapter: first character of the weekday name).
    /** The first character of [text] ("Monday" -> 'M'); [text] must not be empty. */
    @JvmStatic
    fun firstChar(text: CharSequence): Char = text.first()

    /** [text] with only its digits kept ("= 2,100" -> "2100"); the calorie fields parse the rest. */
    @JvmStatic
    fun deleteSpecialCharacter(text: String): String = text.filter { it.isDigit() }

    /** As [deleteSpecialCharacter], keeping the decimal point too ("- 15.5%" -> "15.5"). */
    @JvmStatic
    fun deleteSpecialCharacterKeepingDecimals(text: String): String = text.filter { it.isDigit() || it == '.' }

    /** Whether [a] and [b] are equal, ignoring case when [ignoreCase]; two nulls are equal. */
    @JvmStatic
    fun matches(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
