package app.callbacks5

/**
 * A remembered click action that forwards to [target] (nothing when it is null); [kind] only tells
 * the call sites apart.
 * Reviewer: read from RecipeScreenContent, where it wraps the delete callback for ActionButtons.
 */
class ActionForwarder(
    private val kind: Int,
    private val target: Function0<*>?,
) : () -> Unit {

    override fun invoke() {
        target?.invoke()
    }
}
