/*
 * Reads the swipe offset when the gesture is released and compares it with the threshold. Past the
 * threshold it asks the pager to move, clearing any selected bar first; otherwise it springs the
 * offset back to 0.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Decides what happens when a horizontal swipe ends: page to the previous
 * or next range when the threshold is passed, otherwise settle back.
 */
internal class SwipeEndAction(
    private val threshold: Float,
    private val onSwipe: (PagerAction) -> Unit,
    private val onBarSelected: ((Int, ChartEntryLegacy?) -> Unit)?,
    private val suppressSwipe: MutableState<Boolean>,
    private val swipeOffsetXPx: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val selection: SelectionState,
    private val canSwipePrevious: Boolean,
    private val canSwipeNext: Boolean,
) : () -> Unit {
    override fun invoke() {
        // While suppressSwipe is true, releasing does nothing at all, and the offset stays
        // wherever it was.
        if (!suppressSwipe.value) {
            val offsetX = swipeOffsetXPx.value
            // With threshold 100, an offset of 130 goes to PREVIOUS, -130 goes to NEXT, and 50
            // settles back. If the matching direction is not allowed, the release also falls
            // through to settling.
            if (offsetX > threshold && canSwipePrevious) {
                // The selection is cleared before paging only when a bar is selected, so
                // onBarSelected is not called when nothing was selected.
                if (selection.selectedIndex != -1) {
                    selection.clear(onBarSelected)
                }
                onSwipe(PagerAction.PREVIOUS)
            } else if (offsetX < -threshold && canSwipeNext) {
                if (selection.selectedIndex != -1) {
                    selection.clear(onBarSelected)
                }
                onSwipe(PagerAction.NEXT)
            } else {
                // Only this branch resets the offset. The paging branches leave swipeOffsetXPx as
                // it is.
                scope.launch {
                    settleOffset(swipeOffsetXPx)
                }
            }
        }
    }
}
