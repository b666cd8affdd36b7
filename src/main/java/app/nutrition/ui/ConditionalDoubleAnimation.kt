package app.nutrition.ui

import f0.G0_2
import androidx.compose.animation.core.Animatable

/**
 * animated chooses between c with animationSpec and e without it. The Double target is narrowed to
 * Float in both branches.
 */
suspend fun ConditionalDoubleAnimation(animated : Boolean, animatable: Animatable, targetValue: Double, animationSpec: G0_2) {
    if (animated) {
        animatable.c(targetValue.toFloat(), animationSpec)
    } else {
        animatable.e(targetValue.toFloat())
    }
}
