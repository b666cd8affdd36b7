/*
 * Suspends while animating the value back to 0 over 800 ms with fast-out-slow-in easing;
 * cancelling the caller stops it midway.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing

suspend fun OffsetAnimation(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(
        0f, animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )
}
