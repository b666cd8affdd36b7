package lists

/** List helpers of the text-input handling (ProgressReferenceAdapter: one edit command as a list). */
object ListHelpers {
    /** An immutable list holding only [item]. */
    @JvmStatic
    fun <T> singleton(item: T): List<T> = java.util.Collections.singletonList(item)
}
