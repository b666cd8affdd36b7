package app.state

import androidx.compose.runtime.MutableState

/**
 * A wheel picker's selection callback that stores the picked text in [state] (ScreenContentLambda3
 * kind 16: the "a.m." / "p.m." wheel). [kind] only tells the call sites apart.
 */
class StringStateSetter(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = value as String
    }
}
