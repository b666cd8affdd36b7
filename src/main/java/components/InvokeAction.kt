package components

/**
 * A remembered click action that calls [action] (ScreenComposable's add-nutrient box passes the
 * callback it was given). [kind] is the tag the caller passes (2 there); no other tag is used in
 * the tree, so it selects nothing here.
 */
class InvokeAction(val kind: Int, private val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}
