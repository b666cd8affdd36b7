package numbers

/** Amounts as the user or the food services write them: decimals ("1.5", "1,5") or fractions ("1/2", "1 1/2"). */
object NumberUtils {

    private val fractionPattern = Regex("""^\s*(\d+\s+)?\d+\s*/\s*\d+\s*$""")

    /** True for a written fraction such as "1/2" or "1 1/2"; false for decimals, blanks and null. */
    @JvmStatic
    fun isFraction(value: String?): Boolean = value != null && fractionPattern.matches(value)

    /**
     * The amount as a number: a decimal with a dot or a comma, or a fraction ("1 1/2" is 1.5);
     * null when the text is no amount or a fraction divides by zero.
     */
    @JvmStatic
    fun toDoubleOrNull(value: String?): Double? {
        val text = value?.trim() ?: return null
        if (isFraction(text)) {
            val parts = text.split(Regex("""\s+(?=\d+\s*/)"""))
            val whole = if (parts.size == 2) parts[0].trim().toDouble() else 0.0
            val (numerator, denominator) = parts.last().split("/").map { it.trim().toDouble() }
            if (denominator == 0.0) return null
            return whole + numerator / denominator
        }
        return text.replace(',', '.').toDoubleOrNull()
    }
}

/** This value rounded to the nearest Int, held within the Int range; NaN gives 0 (UiHelpers.roundToIntClamped). */
fun Double.roundToIntClamped(): Int = app.ui2.UiHelpers.roundToIntClamped(this)
