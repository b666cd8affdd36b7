package actions

/**
 * A click action that does nothing: ComposeScreenLambda kind 15 sets it on the recipe screen's
 * background while the list is not scrolling, so taps there are swallowed. [kind] only tells the
 * call sites apart.
 */
class NoOpLambda(private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Intentionally empty: the click is consumed and nothing else happens.
    }
}
