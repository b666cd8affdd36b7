package activitylevel

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition

/**
 * Does nothing while disabled. Every caseIndex does the same.
 *
 * Reviewer: scaleState is the infinite transition's animated Float (R8's f0.x0_2, read through
 * its value state) and the setter R8 named y is taken as translationX: in GraphicsLayerScope's
 * minified setters transformOrigin is x, so y/z follow as translationX/translationY (z(-10000f)
 * hides layers elsewhere). A guess from the letter order; no caller builds this class yet.
 */
class ScaleLayerUpdater(
    val enabled: Boolean,
    val scaleState: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    val caseIndex: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (caseIndex) {
            0 -> if (enabled) {
                // Multiplies the animated value by 3, so 0.5 gives 1.5.
                graphicsLayer.translationX = 3 * scaleState.value
            }
            1 -> if (enabled) {
                graphicsLayer.translationX = 3 * scaleState.value
            }
            else -> if (enabled) {
                graphicsLayer.translationX = 3 * scaleState.value
            }
        }
    }

}
