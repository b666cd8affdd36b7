package app.ui.compose2

import androidx.compose.runtime.MutableIntState

/**
 * A wheel picker's selection callback that stores the picked number in [state] (ScreenContentLambda3:
 * kind 8 the hour wheel, kind 9 the minute wheel). [kind] only tells the call sites apart.
 */
class MutableIntStateSetter(private val state: MutableIntState, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.intValue = (value as Number).toInt()
    }
}
