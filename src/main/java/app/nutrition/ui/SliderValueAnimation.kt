package app.nutrition.ui

import f0.G0_2
import androidx.compose.animation.core.Animatable

/**
 * The target is narrowed from Double to Float before being passed to c, so precision beyond Float
 * is rounded off.
 */
suspend fun SliderValueAnimation(animatable: Animatable, targetValue: Double, animationSpec: G0_2) {
    animatable.c(targetValue.toFloat(), animationSpec)
}
