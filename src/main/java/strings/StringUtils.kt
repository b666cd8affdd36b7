package strings

object StringUtils {
    /** The text with leading and trailing blanks removed. */
    fun trimText(text: String): String = text.trim()

    /** The part of [text] before the first [delimiter], or all of it when there is none. */
    fun substringBeforeText(text: String, delimiter: String): String = text.substringBefore(delimiter)
}
