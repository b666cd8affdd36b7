package app.chart3

import androidx.compose.animation.core.Animatable


/**

 * Animación de 1 dimensión: un Float animado al nuevo valor.

 *
 */
suspend fun floatAnimation(
    startValue:  Float,
    animatable: Animatable<Float, *>
) {
    // A damping ratio of 1 is critical damping, so the value settles without overshoot.
    animatable.animateTo(
        startValue,
        androidx.compose.animation.core.spring(
            dampingRatio = 1f,
            stiffness    = 400f
        )
    )
}
