/*
 * Animates the animatable to the target value with a one-second tween and no start delay,
 * suspending until the animation ends.
 */
package app.progress.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class DelayedFloatAnimation(private val targetValue: Float, private val animatable: Animatable<Float, AnimationVector1D>) {
    suspend operator fun invoke() {
        val floatAnimationSpec = tween<Float>(1_000, 0)
        animatable.animateTo(targetValue, floatAnimationSpec)
    }
}
