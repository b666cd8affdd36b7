/*
 * Jumps the supplied float Animatable directly to 1 when invoked in a coroutine, skipping any
 * animated transition.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class ChartIntroAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun invoke() {
        animatable.snapTo(targetValue = 1f)
    }
}
