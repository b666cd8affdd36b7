/*
 * Springs the animatable back to 0, suspending until it settles or is cancelled.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

suspend fun AnimateToZero(
    animatable: Animatable<Float, AnimationVector1D>,
) {
    val targetValue = 0f
    // With no arguments, spring() uses Compose's default damping ratio and stiffness.
    val targetSpec: SpringSpec<Float> = spring()
    animatable.animateTo(targetValue, targetSpec)
}
