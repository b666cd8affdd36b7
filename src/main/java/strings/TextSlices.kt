package strings

/** Kotlin's String slicing helpers as ScreenLambda's text-field code calls them with explicit arguments. */
object TextSlices {

    /**
     * The part of [text] before the first [delimiter], or [missingDelimiterValue] when [text] has
     * none (String.substringBefore).
     */
    @JvmStatic
    fun substringBefore(text: String, delimiter: String, missingDelimiterValue: String): String =
        text.substringBefore(delimiter, missingDelimiterValue)
}
