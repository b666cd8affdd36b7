/*
 * Layout and drawing callbacks for a single swipe item; variant picks the job, and the argument
 * must match it or the cast throws.
 */
package app.swipe

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

class ItemLayoutLambda(
    private val item: SwipeItemScope,
    private val variant: Int,
) : (Any) -> Unit {
    override fun invoke(argument: Any) {
        when (variant) {
            // The stored top and height are what DragLambda reads to find item centres and the
            // dragged item's start.
            0 -> {
                // Records where the item sits inside the column
                val coordinates = argument as LayoutCoordinates
                val bounds = item.state.itemBounds
                bounds[item.index] = ItemPosition(coordinates.positionInParent().y, coordinates.size.height)
            }

            else -> {
                val graphicsLayer = argument as GraphicsLayerScope
                graphicsLayer.translationY = item.state.itemOffsets[item.index].value
            }
        }
    }
}
