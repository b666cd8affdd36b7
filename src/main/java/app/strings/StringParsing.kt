package app.strings

/** Number parsing of typed text as the sheet fields read it. */
object StringParsing {
    /** The whole-number value of [text] in base 10, or null when it is empty or not a number. */
    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()
}
