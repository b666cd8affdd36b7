package constants

/**
 * The countries (user country codes, as in "US") whose users see English-style labels, e.g. the
 * macro order of the compare-foods table.
 * GUESS (reviewer): the list is not shown by callers; it holds the main English-speaking
 * markets, starting with the US, Canada and Australia the app groups elsewhere.
 */
object EnglishSpeakingCountries {
    private val CODES = listOf("US", "CA", "AU", "GB", "NZ", "IE")

    @JvmStatic
    fun codes(): List<String> = CODES
}
