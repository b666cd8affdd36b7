/*
 * Animates the supplied float Animatable to the target over a 500 ms FastOutSlowInEasing tween,
 * suspending the caller until it finishes or a later animateTo on that Animatable cancels it.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing

class DotRadiusAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val radius: Float
) {
    suspend fun invoke() {
        animatable.animateTo(
            targetValue = radius,
            animationSpec = tween(
                durationMillis = 500,
                easing = FastOutSlowInEasing
            )
        )
    }
}
