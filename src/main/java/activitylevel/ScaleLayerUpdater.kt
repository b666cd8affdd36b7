package activitylevel

import androidx.compose.ui.graphics.GraphicsLayerScope
import animation.InfiniteTransitionState

/**
 * Does nothing while disabled. Every caseIndex does the same.
 */
class ScaleLayerUpdater(
    val enabled: Boolean,
    val scaleState: InfiniteTransitionState,
    val caseIndex: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (caseIndex) {
            0 -> if (enabled) {
                // Multiplies the animated value by 3, so 0.5 gives 1.5.
                graphicsLayer.y(3 * scaleState.animatedValue.value)
            }
            1 -> if (enabled) {
                graphicsLayer.y(3 * scaleState.animatedValue.value)
            }
            else -> if (enabled) {
                graphicsLayer.y(3 * scaleState.animatedValue.value)
            }
        }
    }

}
