/*
 * Suspends while animating the given Animatable to the target alpha over a fixed 300 ms tween.
 */
package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun alphaAnimation(
    targetAlpha: Float,
    alphaState: Animatable<Float, AnimationVector1D>,
) {
    alphaState.animateTo(targetAlpha, tween(300))
}
