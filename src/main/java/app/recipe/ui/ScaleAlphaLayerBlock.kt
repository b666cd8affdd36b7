package app.recipe.ui

import T0.j1_2
import q1.M_2

// Both kinds apply the same scale and alpha to the graphics layer.
fun ScaleAlphaLayerBlock(scale: j1_2<Float>, alpha: j1_2<Float>, kind: Int) = { graphicsLayer: M_2 ->
    graphicsLayer.n(scale.value)
    graphicsLayer.o(scale.value)
    graphicsLayer.c(alpha.value)
}
