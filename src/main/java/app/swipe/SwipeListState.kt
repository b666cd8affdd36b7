package app.swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope

/**
 * State of one SwipeList (a drag-to-reorder column): per item its animated main-axis offset and
 * its laid-out bounds, which item is being dragged and which one is settling after the drag.
 * DragLambda moves the dragged item and pushes the neighbours it passes aside by their size plus
 * [spacing]; settle drops the dragged item into the gap and reports the move through [onSettle].
 * Built by SwipeList, which recreates it for a new list or spacing.
 */
class SwipeListState(
    size: Int,
    private val spacing: Float,
    val onMove: () -> Unit,
    private val onSettle: (fromIndex: Int, toIndex: Int) -> Unit,
    val scope: CoroutineScope,
    val layoutDirection: LayoutDirection,
) {
    /** Laid-out top and height of each item, overwritten on every layout by ItemLayoutLambda. */
    val itemBounds: MutableList<ItemPosition> = MutableList(size) { ItemPosition(0f, 0) }

    /** Animated translation of each item along the column; 0 is its laid-out place. */
    val itemOffsets: List<Animatable<Float, AnimationVector1D>> = List(size) { Animatable(0f) }

    /** Index of the item under the finger, or null while no item is dragged. */
    val draggingIndex: MutableState<Int?> = mutableStateOf(null)

    /** Index of the item animating into its drop place after release, or null. */
    val settlingIndex: MutableState<Int?> = mutableStateOf(null)

    val isAnyItemDragging: State<Boolean> = derivedStateOf { draggingIndex.value != null }

    /** The gap between items in pixels, by which a dragged item's neighbours move (DragMoveLambda). */
    val dragSpacing: Float get() = spacing

    /**
     * Ends the drag of [index]: the item springs (from the release [velocity]) into the gap the
     * displaced neighbours left, then onSettle gets the old and new index and every offset goes
     * back to 0 for the reordered list.
     */
    suspend fun settle(index: Int, velocity: Float) {
        val offset = itemOffsets[index]
        // The neighbours DragLambda moved aside are the ones with a non-zero target; each one the
        // dragged item passed moves the drop place by one position.
        val moved = itemOffsets.indices.filter { it != index && itemOffsets[it].targetValue != 0f }
        val movedUp = offset.targetValue < 0f
        val targetIndex = when {
            moved.isEmpty() -> index
            movedUp -> index - moved.size
            else -> index + moved.size
        }
        // Resting offset of the dragged item: the displaced items' heights plus one spacing each.
        val distance = moved.fold(0f) { sum, i -> sum + itemBounds[i].size + spacing }
        val restingOffset = if (movedUp) -distance else distance
        draggingIndex.value = null
        settlingIndex.value = index
        try {
            offset.animateTo(restingOffset, animationSpec, initialVelocity = velocity)
            if (targetIndex != index) {
                onSettle(index, targetIndex)
            }
            itemOffsets.forEach { it.snapTo(0f) }
        } finally {
            settlingIndex.value = null
        }
    }
}
