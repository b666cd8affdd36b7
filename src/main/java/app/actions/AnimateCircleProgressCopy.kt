/*
 * Suspends the caller while the progress Animatable tweens to the new target, converted from
 * Double to Float, over 450 ms.
 */
package app.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateCircleProgressCopy(
    progressState: Animatable<Float, AnimationVector1D>,
    newTarget: Double,
) {
    progressState.animateTo(
        newTarget.toFloat(),
        animationSpec = tween(durationMillis = 450)
    )
}
