/*
 * Eases monthAnim to 0 over the given number of milliseconds. settleAnimation uses it to bring the
 * drag offset back to rest.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun delayedFadeAnimation(
    monthAnim: Animatable<Float, AnimationVector1D>,
    durationMillis:Int
) {
    // A duration of 0 makes the value jump straight to 0.
    monthAnim.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = durationMillis,
            easing = FastOutSlowInEasing
        )
    )
}
