/*
 * Brings the visible value to 1. When animate is false it jumps there at once. Otherwise it starts
 * from 0 and tweens to 1 over 800 ms with FastOutSlowIn easing.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun fadeIn(
    animate: Boolean,
    visible: Animatable<Float, AnimationVector1D>,
) {
    // Even without animation the value is set to 1, so the content always ends fully shown.
    if (!animate) {
        visible.snapTo(1f)
        return
    }
    // First snap to invisible
    visible.snapTo(0f)
    // Then fade in
    visible.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 800,
            easing = androidx.compose.animation.core.FastOutSlowInEasing,
        ),
    )
}
