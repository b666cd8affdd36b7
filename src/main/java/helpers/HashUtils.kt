package helpers

/** Log-text builders the screens use for their debug output. */
object HashUtils {
    /**
     * "[prefix][first][infix][second]": ("maxScroll ", 500, 300, "  scrollY ") gives
     * "maxScroll 500  scrollY 300".
     */
    @JvmStatic
    fun buildScrollMessage(prefix: String, first: Int, second: Int, infix: String): String =
        "$prefix$first$infix$second"
}
