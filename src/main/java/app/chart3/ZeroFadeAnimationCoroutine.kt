/*
 * Eases weekAnim to 0 over 800 ms with fast-out-slow-in easing, matching the duration of the date
 * animations.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun zeroFadeAnimation(
    weekAnim: Animatable<Float, AnimationVector1D>,
) {

    // Suspends until weekAnim reaches 0 or another animation on it takes over.
    weekAnim.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )

}
