package app.recipe.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.State

// Both kinds apply the same scale and alpha to the graphics layer.
fun ScaleAlphaLayerBlock(scale: State<Float>, alpha: State<Float>, kind: Int) = { graphicsLayer: GraphicsLayerScope ->
    graphicsLayer.scaleX = scale.value
    graphicsLayer.scaleY = scale.value
    graphicsLayer.alpha = alpha.value
}
