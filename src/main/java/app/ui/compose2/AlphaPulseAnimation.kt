/*
 * Springs the alpha Animatable to 0.5 with damping ratio 1 and stiffness 200, suspending until it
 * ends.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun AlphaPulseAnimation(alphaY: Animatable<Float, AnimationVector1D>) {
    alphaY.animateTo(
        0.5f,
        spring(1.0f, 200f)
    )
}
