/*
 * Copies three animated values onto a graphics layer: one uniform scale for both axes, plus
 * separate X and Y translations.
 */
package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Each call reads the current values of the Animatables.
 */
class GraphicsLayerBinding(
    private val mainScale: Animatable<Float, AnimationVector1D>,
    private val offsetXAnim: Animatable<Float, AnimationVector1D>,
    private val offsetYAnim: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(value: GraphicsLayerScope) {
        value.scaleX = mainScale.value
        value.scaleY = mainScale.value
        value.translationX = offsetXAnim.value
        value.translationY = offsetYAnim.value
    }
}
