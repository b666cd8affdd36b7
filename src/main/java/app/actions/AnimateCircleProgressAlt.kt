/*
 * Suspends while animating the progress Animatable to the new target over 450 ms, converting the
 * Double target to Float first.
 */
package app.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateCircleProgressAlt(progressState: Animatable<Float, AnimationVector1D>, newTarget: Double) {
    progressState.animateTo(
        newTarget.toFloat(), animationSpec = tween(durationMillis = 450)
    )
}
