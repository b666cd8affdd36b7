package numbers

/** The decimal reading of typed field text as MacrosUpdateAction names it; the work is AppUtils.extractDecimals. */
object DecimalParser {
    /** The digits and the first decimal mark of the text ("72,5 kg" gives "72.5"). */
    @JvmStatic
    fun extractDecimals(text: String?): String = app.utils.AppUtils.extractDecimals(text)
}
