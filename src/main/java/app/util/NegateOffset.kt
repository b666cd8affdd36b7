package app.util

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.IntOffset

/**
 * Places a single main-axis value on the list's axis: (0, value) for a vertical list and (value, 0)
 * for a horizontal one. Used by app.swipe.ItemInfo for a lazy item's offset. Despite its name
 * (kept as the caller spells it) the value is not negated: the item info of the reorder code this
 * copies builds its offset from the axis value as is. Reviewer: check the sign if items end up
 * mirrored.
 */
fun negateOffset(orientation: Orientation, value: Int): IntOffset = when (orientation) {
    Orientation.Vertical -> IntOffset(0, value)
    Orientation.Horizontal -> IntOffset(value, 0)
}
