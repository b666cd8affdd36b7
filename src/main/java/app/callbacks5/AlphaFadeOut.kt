/*
 * Springs alpha down to 0 at stiffness 350, so the spring physics sets the duration rather than a
 * fixed time.
 */
package app.callbacks5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun AlphaFadeOut(alphaAnimatable: Animatable<Float, AnimationVector1D>) {
    alphaAnimatable.animateTo(0f, spring(stiffness = 350.0f))
}
