package app.nutrition.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.Animatable

/**
 * When fromStart is true, animateTo runs with the spec. Otherwise snapTo takes only the target. Either way,
 * targetInt is converted to Float.
 */
suspend fun ConditionalFloatAnimation(fromStart : Boolean, animatable: Animatable<Float, AnimationVector1D>, targetInt: Int, animationSpec: TweenSpec<Float>) {
    if (fromStart) {
        animatable.animateTo(targetInt.toFloat(), animationSpec)
    } else {
        animatable.snapTo(targetInt.toFloat())
    }
}
