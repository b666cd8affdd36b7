package formatting

/** Text joining for callers that build labels piece by piece. */
object StringFormatter {

    /** prefix followed by value: format("1 ", "taza") gives "1 taza". */
    @JvmStatic
    fun format(prefix: String, value: Any?): String = prefix + value
}
