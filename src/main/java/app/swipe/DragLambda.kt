/*
 * Drag-step handler for one item: if this item is the one being dragged, it shifts it by the
 * delta, then gives each other item a target offset. Items whose centre the dragged item now
 * covers move away from the drag; all others go back to zero. Positions come from state.itemBounds
 * and current targets from state.itemOffsets.
 */
package app.swipe

import androidx.compose.runtime.derivedStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragLambda(
    private val state: SwipeListState,
    private val index: Int,
    private val scope: CoroutineScope,
    private val threshold: Float,
) : (Float) -> Unit {
    override fun invoke(swipe: Float) {
        // Only the instance whose index equals draggingIndex reacts; every other item ignores the
        // delta.
        if (derivedStateOf(ItemMatchLambda(index, state, 1)).value as Boolean) {
            scope.launch(block = ItemOffsetCoroutine(state, index, swipe))
            val bounds = state.itemBounds
            val start = bounds[index].offset
            val dragged = bounds[index]
            val end = dragged.offset + dragged.size
            val size = bounds[index].size
            val top = bounds[index].offset
            val offsets = state.itemOffsets
            val draggedStart = offsets[index].targetValue + top
            val draggedSize = size.toFloat()
            val draggedEnd = draggedStart + draggedSize
            var moved = false
            bounds.forEachIndexed { i, other ->
                if (i != index) {
                    // Items whose centre the dragged item has passed move aside by its size plus spacing
                    val target = if (draggedStart < start) {
                        val center = other.offset + other.size / 2
                        // Example: start 200, draggedStart 60, size 100, threshold 8: a neighbour
                        // at offset 100, size 100 has centre 150 in 60..200, so its target is 108;
                        // one at offset 0 (centre 50) stays 0.
                        if (draggedStart <= center && center <= start) threshold + draggedSize else 0.0f
                    } else if (draggedStart > start) {
                        val center = other.offset + other.size / 2
                        if (end <= center && center <= draggedEnd) -(threshold + draggedSize) else 0.0f
                    } else {
                        0.0f
                    }
                    // Launching only on a changed target keeps running animations from restarting
                    // on every drag event, and calls onMove at most once per event.
                    if (offsets[i].targetValue != target) {
                        scope.launch(block = ItemResetCoroutine(state, i, target))
                        moved = true
                    }
                }
            }
            if (moved) {
                state.onMove()
            }
        }
    }
}
