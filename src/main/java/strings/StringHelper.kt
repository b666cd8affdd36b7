package strings

object StringHelper {
    /**
     * [text] cut to its first [maxLength] characters (analytics values are capped, e.g. titles at
     * 100); null stays null.
     */
    fun truncate(maxLength: Int, text: String?): String? = text?.take(maxLength)
}
