package app.ui.callbacks

/**
 * A list item's selection callback that hands the selected value on to [onSelect] unchanged
 * (ComposableSlotLambda kind 1: a food category row passes its category). [kind] only tells the
 * call sites apart.
 */
class SelectionCallbackLambda(private val onSelect: Function1<*, *>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (onSelect as (Any?) -> Any?).invoke(value)
    }
}
