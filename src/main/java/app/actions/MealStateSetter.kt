package app.actions

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * Casts are unchecked until invoke: a kind that mismatches the state or value type throws
 * ClassCastException then, not at construction.
 */
class MealStateSetter(private val offsetState: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            // Kind 0 stores a scroll offset, the other kinds store the height of a measured size
            0 -> (offsetState as MutableFloatState).floatValue = value as Float
            1 -> (offsetState as MutableIntState).intValue = (value as IntSize).height
            else -> (offsetState as MutableIntState).intValue = (value as IntSize).height
        }
    }
}
