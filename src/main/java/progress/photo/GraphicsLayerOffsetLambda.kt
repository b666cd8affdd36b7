package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Shared lambda for the `graphicsLayer` and `offset` modifiers.
 *
 * - kind=0: graphicsLayer block, sets scaleX and scaleY to the animatable's current value.
 * - otherwise: offset block, returns an [IntOffset] whose x is the rounded animatable value and y is 0.
 */
class GraphicsLayerOffsetLambda(private val kind: Int, private val animatable: Animatable<Float, AnimationVector1D>) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any {
        when (kind) {
            0 -> {
                // Throws ClassCastException if kind 0 is given a receiver that is not a
                // GraphicsLayerScope.
                receiver as GraphicsLayerScope
                val v = animatable.value
                // Both axes get the same value, so the aspect ratio is kept.
                receiver.scaleX = v
                receiver.scaleY = v
                return Unit
            }
            else -> {
                receiver as Density
                // roundToInt rounds ties up, e.g. 12.5 becomes 13. y stays 0, so the offset is
                // horizontal only.
                return IntOffset(animatable.value.roundToInt(), 0)
            }
        }
    }
}
