package text

/** String comparisons the text-to-food code uses (calculateServingDetails). */
object StringUtils {

    /** Whether [a] and [b] are equal, ignoring case when [ignoreCase]; two nulls are equal. */
    @JvmStatic
    fun matches(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
