/*
 * Springs an animatable toward the width held in widthSource, using the caller's spring spec.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.MutableFloatState

suspend fun AnimateToCurrentWidth(
    animatable: Animatable<Float, AnimationVector1D>,
    spec: SpringSpec<Float>,
    widthSource: MutableFloatState,
) {
    // The width is read once, so width changes made later do not retarget this running animation.
    val targetWidth = widthSource.floatValue
    val targetSpec = spec
    animatable.animateTo(targetWidth, animationSpec = targetSpec)
}
