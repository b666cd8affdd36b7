package app.nutrition.ui

import f0.G0_2
import androidx.compose.animation.core.Animatable

/**
 * When fromStart is true, c runs with the spec. Otherwise e takes only the target. Either way,
 * targetInt is converted to Float.
 */
suspend fun ConditionalFloatAnimation(fromStart : Boolean, animatable: Animatable, targetInt: Int, animationSpec: G0_2) {
    if (fromStart) {
        animatable.c(targetInt.toFloat(), animationSpec)
    } else {
        animatable.e(targetInt.toFloat())
    }
}
