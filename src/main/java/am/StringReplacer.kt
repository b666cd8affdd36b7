package am

/** Text replacement for callers that pass the arguments in this order. */
object StringReplacer {

    /** text with every occurrence of old replaced by new, ignoring case when ignoreCase is set. */
    @JvmStatic
    fun replace(text: String, old: String, ignoreCase: Boolean, new: String): String =
        text.replace(old, new, ignoreCase)
}
