package progress.photo

/**
 * Pairs an option id with its visibility flag and text.
 */
data class PhotoVisibleOption(
    val id: String,
    val isVisible: Boolean,
    val text: String
)
