package app.nutrition.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.Animatable

/**
 * animated chooses between animateTo with animationSpec and snapTo without it. The Double target is narrowed to
 * Float in both branches.
 */
suspend fun ConditionalDoubleAnimation(animated : Boolean, animatable: Animatable<Float, AnimationVector1D>, targetValue: Double, animationSpec: TweenSpec<Float>) {
    if (animated) {
        animatable.animateTo(targetValue.toFloat(), animationSpec)
    } else {
        animatable.snapTo(targetValue.toFloat())
    }
}
