package text

/** Small text helpers for labels. */
object TextFormat {
    /** The text with its first character in upper case ("lunes 3 de mayo" -> "Lunes 3 de mayo"). */
    @JvmStatic
    fun capitalizeFirst(text: String): String = text.replaceFirstChar { it.titlecase() }
}
