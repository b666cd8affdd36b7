package app.strings

/** Number parsing of typed text, as SheetRenderer's hours field reads it. */
object StringParsing {
    /** The text as an Int, or null when it is not a whole number. */
    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()
}
