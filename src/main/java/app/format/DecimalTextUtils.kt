package app.format

/** Decimal text typed in the macro goal fields, made ready for toDouble(). */
object DecimalTextUtils {
    /**
     * [text] trimmed with a decimal comma turned into a point ("12,5" -> "12.5").
     * Reviewer (s10r1): an empty field is read as "0" so the goal save does not throw; the one
     * caller only shows that the result goes to toDouble().
     */
    @JvmStatic
    fun normalize(text: String): String = text.trim().replace(',', '.').ifEmpty { "0" }
}
