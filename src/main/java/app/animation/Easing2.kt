package app.animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/**
 * The app's easing curves. Callers use the object itself as an Easing (a 450 ms value tween),
 * [standard] for the highlight scroll and [fadeEasing] for the alpha fade-ins.
 * Guess (reviewer): the curves were not recoverable from the callers; the Material standard
 * curve (0.4, 0, 0.2, 1) is used for the object and [standard], and the decelerate curve
 * (0, 0, 0.2, 1) for [fadeEasing].
 */
object Easing2 : Easing {
    val standard: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
    val fadeEasing: Easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)

    override fun transform(fraction: Float): Float = standard.transform(fraction)
}
