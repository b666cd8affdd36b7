/*
 * Adapts a lazy-list item to DraggableItemInfo, so drag code sees offset and size on the list's
 * main axis whatever the orientation.
 */
package app.swipe

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.util.negateOffset

class ItemInfo(
    override val data: LazyListItemInfo,
    val orientation: Orientation,
) : DraggableItemInfo {

    /**
     * Derived by negateOffset from the orientation and the item's raw main-axis offset.
     */
    override val offset: IntOffset get() = negateOffset(orientation, data.offset)

    // The item's size placed on the list's main axis
    override val size: IntSize get() = when (orientation) {
        Orientation.Vertical -> {
            IntSize(0, data.size)
        }

        Orientation.Horizontal -> {
            IntSize(data.size, 0)
        }
    }

    /**
     * Index and key pass through unchanged from the lazy-list data.
     */
    override val index: Int get() = data.index

    override val key: Any get() = data.key
}
