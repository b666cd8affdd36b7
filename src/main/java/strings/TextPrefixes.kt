package strings

/** Kotlin's String prefix test as ScreenLambda's text-field code calls it with explicit arguments. */
object TextPrefixes {

    /** Whether [text] starts with [prefix], ignoring case when [ignoreCase] (String.startsWith). */
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)
}
