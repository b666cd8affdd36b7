package detail

/**
 * An action of the food detail screen that takes no arguments (InvokeRunnable runs it as a
 * Function0). Reviewer: only its invoke() is known from the callers; no implementation was found.
 */
fun interface DetailAction {
    fun invoke()
}
