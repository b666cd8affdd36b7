package utils

/** Reads numbers the app shows as text. */
object NumberParser {

    /**
     * The number in [text] in the form toDouble reads: units and other signs dropped, a decimal
     * comma turned into a point ("100,5 %" gives "100.5").
     */
    @JvmStatic
    fun normalize(text: String): String =
        text.filter { it.isDigit() || it == '.' || it == ',' || it == '-' }.replace(',', '.')
}
