package app.graphics

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics-layer block of the scaled layouts (ScaledLayout places its child with it): the layer is
 * drawn at [scale] on both axes. [kind] names the block among the app's layer blocks.
 */
class GraphicsLayerBlock(private val scale: Float, private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = scale
        graphicsLayer.scaleY = scale
    }
}
