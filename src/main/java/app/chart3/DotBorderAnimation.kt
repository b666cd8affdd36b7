/*
 * Tweens the given float Animatable to the target value over 500 ms with FastOutSlowInEasing;
 * invoke suspends until the animation ends, or until a newer animateTo on the same Animatable
 * cancels it.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing

class DotBorderAnimation(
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
