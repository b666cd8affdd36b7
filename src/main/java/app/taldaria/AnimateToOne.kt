/*
 * Animates the value up to 1 with the caller's spring spec, suspending until it settles or is
 * cancelled.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

suspend fun AnimateToOne(
    animatable: Animatable<Float, AnimationVector1D>,
    targetSpec : SpringSpec<Float>
) {
    val targetAlpha = 1f
    val fadeInSpec = targetSpec
    animatable.animateTo(targetAlpha, animationSpec = fadeInSpec)
}
