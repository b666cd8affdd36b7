/*
 * Moves weekAnim to targetAlpha over stagger ms with fast-out-slow-in easing. settleAnimation uses
 * it for the end epoch day of the range, not for an opacity value.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun floatScaleAnimation(
    weekAnim: Animatable<Float, AnimationVector1D>,
    targetAlpha:Float,
    stagger: Int
) {
    // Suspends until done or until cancelled by a newer animation on weekAnim.
    weekAnim.animateTo(
        targetValue = targetAlpha,
        animationSpec = tween(
            durationMillis = stagger,
            easing = FastOutSlowInEasing
        )
    )

}
