// Reads the reorderable library's drag offsets, which are library-internal members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.swipe

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Moves a dragged item's graphics layer by an offset that the drag state keeps; variant picks the
 * axis and whose offset.
 */
class GraphicsOffsetLambda(
    private val state: LazySwipeState,
    private val variant: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Variants 0 and 1 follow the current drag; 2 and 3 read the previously dragged item's
        // offset through .value.
        when (variant) {
            0 -> graphicsLayer.translationY = state.draggingItemOffset.y
            1 -> graphicsLayer.translationX = state.draggingItemOffset.x
            2 -> graphicsLayer.translationY = state.previousDraggingItemOffset.value.y
            else -> graphicsLayer.translationX = state.previousDraggingItemOffset.value.x
        }
    }
}
