package app.nutrition.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.Animatable

/**
 * The target is narrowed from Double to Float before being passed to animateTo, so precision beyond Float
 * is rounded off.
 */
suspend fun SliderValueAnimation(animatable: Animatable<Float, AnimationVector1D>, targetValue: Double, animationSpec: TweenSpec<Float>) {
    animatable.animateTo(targetValue.toFloat(), animationSpec)
}
