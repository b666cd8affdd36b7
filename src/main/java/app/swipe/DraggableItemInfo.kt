package app.swipe

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * What the drag-to-reorder code reads of one laid-out item, whatever list it comes from: the
 * wrapped layout info (data), its offset and size on the list's main axis, its index and key.
 * ItemInfo is the LazyColumn/LazyRow version.
 */
interface DraggableItemInfo {
    val data: Any
    val offset: IntOffset
    val size: IntSize
    val index: Int
    val key: Any
}
