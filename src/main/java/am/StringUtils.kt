package am

/** Text helpers of the teams member screens. */
object StringUtils {
    /**
     * The first [length] characters of [text] (all of it when shorter): truncate(4, "abcdef")
     * gives "abcd". Guess from the name and its one caller (a short id suffix in member labels).
     */
    fun truncate(length: Int, text: String): String = text.take(length)
}
