package app.stateupdates

import androidx.compose.runtime.MutableState

/**
 * A text field's onValueChange that stores the typed text in [state] (SheetRenderer's custom
 * serving sheet: kind 17 the name field, kind 18 the size field). [kind] only tells the call
 * sites apart.
 */
class TextStateSetter(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        state.value = value as String
        return Unit
    }
}
