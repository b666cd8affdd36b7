/*
 * Suspends until the Animatable has sprung to the given startValue.
 */
package app.chart3

import androidx.compose.animation.core.Animatable


/**

 * Animación de un Float al valor dado.

 *
 */
suspend fun floatResetAnimation(
    startValue: Float,
    animatable: Animatable<Float, *>
) {
    // A damping ratio of 1 means the spring settles without overshoot.
    animatable.animateTo(
        startValue,
        androidx.compose.animation.core.spring(
            dampingRatio = 1f,
            stiffness    = 400f
        )
    )
}
