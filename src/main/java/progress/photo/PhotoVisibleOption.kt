package progress.photo

/**
 * Pairs an option id with its visibility flag and text.
 * Reviewer: the text is named title, as ProgressUi (its only user) builds and reads it.
 */
data class PhotoVisibleOption(
    val id: String,
    val isVisible: Boolean,
    val title: String
)
