package app.recipe.ui

import q1.M_2
import androidx.compose.runtime.State

// Both kinds apply the same scale and alpha to the graphics layer.
fun ScaleAlphaLayerBlock(scale: State<Float>, alpha: State<Float>, kind: Int) = { graphicsLayer: M_2 ->
    graphicsLayer.n(scale.value)
    graphicsLayer.o(scale.value)
    graphicsLayer.c(alpha.value)
}
