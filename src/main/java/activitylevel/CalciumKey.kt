/*
 * Animates a float Animatable to a fixed target value when run is called.
 */
package activitylevel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class CalciumKey(
    private val target: Animatable<Float, AnimationVector1D>,
    private val value: Double,
) {
    suspend fun run() {
        // Suspends until the 600 ms tween ends; the Double is narrowed to Float first.
        target.animateTo(value.toFloat(), tween(600))
    }
}
