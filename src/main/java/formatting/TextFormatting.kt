package formatting

/** Text clean-up for input fields. */
object TextFormatting {

    /** Only the digits of [text], in order: "1,2 kg" gives "12". */
    @JvmStatic
    fun extractDigits(text: String): String = text.filter { it.isDigit() }
}
