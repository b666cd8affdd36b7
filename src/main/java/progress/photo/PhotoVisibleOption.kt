package progress.photo

/**
 * Pairs an option id with its visibility flag and text.
 */
data class PhotoVisibleOption(
    val id: String,
    val isVisible: Boolean,
    val text: String
) {
    /**
     * The form ProgressUi builds its options with (named arguments id, isVisible, title). The
     * parameter order differs from the primary constructor's so the two stay apart on the JVM.
     */
    constructor(title: String, id: String, isVisible: Boolean) : this(id, isVisible, title)

    /** The option's text under the name ProgressUi reads it by. */
    val title: String get() = text
}
