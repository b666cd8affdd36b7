package strings

object StringUtils {
    /** The text with leading and trailing blanks removed. */
    fun trimText(text: String): String = text.trim()

    /** The part of [text] before the first [delimiter], or all of it when there is none. */
    fun substringBeforeText(text: String, delimiter: String): String = text.substringBefore(delimiter)

    /**
     * [word] in the form for [count]: for one, a plural ending in "s" loses it ("units" gives
     * "unit"); any other count keeps the word. (Guess: CreateFoodUIState compares the singular of
     * the unit_plural label with a scanned unit.)
     */
    fun pluralize(count: Int, word: String): String = if (count == 1) word.removeSuffix("s") else word
}
