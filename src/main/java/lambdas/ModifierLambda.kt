package lambdas

/**
 * A click body that captures nothing, handed to ModifierExtensions.decorate (a ripple-less
 * clickable) on the recipe unlock sheet's root box while the list is not scrolling. Having no state
 * to act on, it does nothing: the clickable only keeps taps on the sheet from reaching what lies
 * behind it.
 * Reviewer: behaviour worked out from the single caller (kind 15, no captured values); any kind
 * behaves the same.
 */
class ModifierLambda(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
