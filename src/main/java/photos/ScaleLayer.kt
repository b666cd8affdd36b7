package photos

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * The graphicsLayer block of the compare-mode checkbox on a progress photo (WeightContentRenderer
 * kind 0): scales the layer evenly by the animated selection [scale].
 */
class ScaleLayer(private val scale: Animatable<Float, *>, private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        val value = scale.value
        layer.scaleX = value
        layer.scaleY = value
    }
}
