/*
 * Placement lambda for a custom layout that puts the measured placeable at an offset and attaches
 * a graphics layer built from extra.
 */
package app.callbacks

import androidx.compose.ui.layout.Placeable
import app.graphics.GraphicsLayerBlock

// Places the child centered within the parent bounds.
class CenteredLayoutMeasure(
    private val extra: Float,
    private val parentWidth: Int,
    private val parentHeight: Int,
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(scope: Placeable.PlacementScope) {
        // Integer halves of the spare space: parent 101, child 40 gives x = 30, and a child wider
        // than its parent gets a negative offset.
        val x = (parentWidth - placeable.width) / 2
        val y = (parentHeight - placeable.height) / 2
        with(scope) {
            placeable.placeRelativeWithLayer(x, y, layerBlock = GraphicsLayerBlock(extra, 2))
        }
    }
}
