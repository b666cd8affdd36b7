/*
 * Slides an item's offset out to the left and raises a flag once the slide has finished.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.FastOutLinearInEasing

suspend fun AnimateOutAndSetFlag(
    animatable: Animatable<Float, AnimationVector1D>,
    widthSource: MutableFloatState,
    flagState: MutableState<Boolean>,
) {
    val s = "itemWidthPx " + widthSource.floatValue
    println(s)
    // The negated width puts the target one full width left of the origin, so a width of 300 px
    // gives -300.
    val targetValue = -widthSource.floatValue
    val animSpec = tween<Float>(
        durationMillis = 150,
        easing = FastOutLinearInEasing
    )
    animatable.animateTo(
        targetValue = targetValue,
        animationSpec = animSpec
    )

    // This runs only after animateTo returns, so if the animation is cancelled, animateTo throws
    // and the flag stays unchanged.
    flagState.value = true
}
