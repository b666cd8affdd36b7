/*
 * Suspends while animating the progress Animatable from its current value to the target over 450
 * ms, narrowing the Double to Float.
 */
package app.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateCircleProgress(progressState: Animatable<Float, AnimationVector1D>, newTarget: Double) {
    progressState.animateTo(
        newTarget.toFloat(), animationSpec = tween(durationMillis = 450)
    )
}
