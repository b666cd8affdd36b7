package app.animation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.meal.compose.computeCardOffset
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Defines a double-tap handler: if zoomed in (> 1.0), snap X/Y offsets to 0 and animate the scale to 1.0;
 * otherwise, animate X/Y into the bounds computed for minScale, then animate the scale to minScale.
 */
internal class OffsetChangeLauncher(
    private val scope: CoroutineScope,
    private val scale: Animatable<Float, *>,
    private val offsetX: Animatable<Float, *>,
    private val offsetY: Animatable<Float, *>,
    private val minScale: Float,
    private val maxScale: Float,
    private val height: Float,
    private val imageAspectRatio: MutableState<Float>
) : (Offset) -> Unit {

    override operator fun invoke(_coroutineScope: Offset) {
        scope.launch {
            // Only a scale strictly above 1 counts as zoomed in. A scale of exactly 1 takes the
            // else branch and animates to minScale.
            if (scale.value > 1f) {
                offsetX.snapTo(0f)
                offsetY.snapTo(0f)
                // The offsets are set instantly here; only the scale is animated.
                scale.animateTo(1f)
            } else {
                val (radioX, radioY) = computeCardOffset(
                    maxScale, height, imageAspectRatio, minScale,
                )
                // Each animation suspends until it ends, so X, then Y, then the scale animate one
                // after another.
                offsetX.animateTo(
                    (offsetX.value).coerceIn(
                        -radioX, radioX
                    )
                )
                offsetY.animateTo(
                    (offsetY.value).coerceIn(
                        -radioY, radioY
                    )
                )
                scale.animateTo(minScale)
            }
        }
    }
}
