package strings

/** String steps the analytics code applies before a value goes into an event bundle. */
object StringHelper {
    /**
     * [text] cut to at most [maxLength] characters; shorter text is returned unchanged.
     * (TrackImproveTapCoroutine caps a recipe title at 100 characters for the event.)
     */
    fun truncate(maxLength: Int, text: String): String = text.take(maxLength)
}
