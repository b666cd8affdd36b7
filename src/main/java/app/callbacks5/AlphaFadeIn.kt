/*
 * Animates the given alpha to 1 over 500 ms with no delay, using the fade easing, and suspends
 * until the animation ends.
 */
package app.callbacks5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.animation.Easing2

internal suspend fun AlphaFadeIn(alphaAnimatable: Animatable<Float, AnimationVector1D>) {
    alphaAnimatable.animateTo(1f, tween(500, 0, Easing2.fadeEasing))
}
