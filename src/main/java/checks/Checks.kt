package checks

/** Argument checks of the drawing and velocity helpers (ComposeUtils). */
object Checks {
    /** Rejects a bad argument: throws IllegalArgumentException with [message]. */
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
