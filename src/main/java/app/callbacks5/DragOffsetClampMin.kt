/*
 * Adds a drag delta to the offset and snaps to the sum without animating, floored at 0; e.g. 10 +
 * (-25) gives 0.
 */
package app.callbacks5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun DragOffsetClampMin(delta: Float, dragOffsetAnimatable: Animatable<Float, AnimationVector1D>) {
    val newValue = dragOffsetAnimatable.value + delta
    val clampedValue = if (newValue < 0f) 0f else newValue
    dragOffsetAnimatable.snapTo(clampedValue)
}
