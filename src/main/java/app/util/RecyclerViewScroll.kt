package app.util

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smoothly scrolls until the item at [position] sits at the top of the list. Does nothing without
 * a layout manager.
 */
fun RecyclerView.smoothScrollToItem(position: Int) {
    val manager = layoutManager ?: return
    val scroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}
