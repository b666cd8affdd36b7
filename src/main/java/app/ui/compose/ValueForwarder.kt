package app.ui.compose

/**
 * Passes a picked value on to [callback] unchanged (SheetRenderer's date fields: kind 12 the
 * single full-day date field, kind 13 the start date field; both edit the start date).
 * [kind] only tells the call sites apart.
 */
class ValueForwarder(private val callback: (Any?) -> Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        callback(value)
        return Unit
    }
}
