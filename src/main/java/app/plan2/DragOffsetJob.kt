/*
 * Applies one drag step to an animated offset: it marks the drag state as DRAGGING, adds the
 * delta, resets the result to zero in some cases, clamps it and snaps there without animating.
 */
package app.plan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.swipe.DragState

class DragOffsetJob(
    private val offsetState: Animatable<Float, AnimationVector1D>,
    private val dragDelta: Float,
    private val isReversed: Boolean,
    private val canDragBeyond: Boolean,
    private val maxOffset: Float,
    private val dragging: MutableState<DragState>
) {
    suspend fun run() {
        if (dragging.value != DragState.DRAGGING) {
            dragging.value = DragState.DRAGGING
        }

        val newOffset = offsetState.value + dragDelta

        // Example: not reversed, value -10, delta 15 gives 5, and 5 > 0 resets it to 0. When
        // reversed and canDragBeyond is false, -3 resets to 0. maxOffset must not be negative, or
        // coerceIn throws.
        val shouldClear =
            if (!isReversed) newOffset > 0f
            else !canDragBeyond && newOffset < 0f

        val adjustedOffset = if (shouldClear) 0f else newOffset
        val boundedOffset =
            adjustedOffset.coerceIn(-maxOffset, maxOffset)

        offsetState.snapTo(boundedOffset)
    }
}
