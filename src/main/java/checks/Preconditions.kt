package checks

/** Precondition checks as the library code inlined into the app calls them. */
object Preconditions {
    /** Throws IllegalStateException([message]) unless [condition] holds. */
    @JvmStatic
    fun checkState(message: String?, condition: Boolean) {
        if (!condition) throw IllegalStateException(message.toString())
    }

    /** Throws IllegalArgumentException([message]) (a failed argument requirement). */
    @JvmStatic
    fun illegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)

    /** Same as [illegalArgument], under the name Compose's inlined checks call it. */
    @JvmStatic
    fun throwIllegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)
}
