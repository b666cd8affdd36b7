/*
 * Brings the item at index to the viewport start. If the item is visible, the list animates over
 * 400 ms; otherwise it jumps there with scrollToItem.
 */
package app.feature.screens

import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToItemContinuation(listState: LazyListState, index: Int) {
    val layoutInfo = listState.layoutInfo
    val item = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    if (item != null) {
        // For example, an offset of 250 with a viewport start of 0 scrolls by 250; an item above
        // the start gives a negative distance.
        val scrollDistance: Float = (item.offset - layoutInfo.viewportStartOffset).toFloat()
        val spec = tween<Float>(400, easing = FastOutSlowInEasing)
        listState.animateScrollBy(scrollDistance, spec)
        return
    }
    listState.scrollToItem(index, 0)
}
