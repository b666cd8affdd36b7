package app.lambda

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import app.swipe.DragHandleTarget
import app.swipe.DragLambda
import app.swipe.SettleAnimationCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The three callbacks SwipeModifier hands its drag handle (app.gesture.dragHandle) for one
// SwipeList item ([DragHandleTarget]: the list state and the item's index). [variant] is the id
// the merged lambda class carried; it selects nothing.

/** Drag start: the target's item becomes the dragged item, then [onDragStarted] gets the position. */
class DragStartLambda(
    private val target: DragHandleTarget,
    private val onDragStarted: (Offset) -> Unit,
    @Suppress("unused") private val variant: Int,
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        target.state.draggingIndex.value = target.index
        onDragStarted(position)
    }
}

/**
 * Drag end: the release velocity along the column (pixels per second, y) is read from
 * [velocityTracker], which is reset for the next drag; [onDragStopped] gets it and the item
 * settles into its drop place (SettleAnimationCoroutine, in [scope]).
 */
class DragStopLambda(
    private val velocityTracker: VelocityTracker,
    private val target: DragHandleTarget,
    private val scope: CoroutineScope,
    private val onDragStopped: (Float) -> Unit,
    @Suppress("unused") private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        val velocity = velocityTracker.calculateVelocity().y
        velocityTracker.resetTracking()
        onDragStopped(velocity)
        scope.launch(block = SettleAnimationCoroutine(target, velocity))
    }
}

/**
 * Drag step: the pointer change feeds [velocityTracker] and the movement along the column (y)
 * moves the dragged item and pushes the neighbours it passes (DragLambda, with the list's
 * spacing).
 */
class DragMoveLambda(
    private val velocityTracker: VelocityTracker,
    private val target: DragHandleTarget,
    @Suppress("unused") private val variant: Int,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        velocityTracker.addPointerInputChange(change)
        val state = target.state
        DragLambda(state, target.index, state.scope, state.dragSpacing).invoke(dragAmount.y)
    }
}
