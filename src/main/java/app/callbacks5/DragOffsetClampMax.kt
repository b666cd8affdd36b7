package app.callbacks5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun DragOffsetClampMax(dragOffsetAnimatable: Animatable<Float, AnimationVector1D>, delta: Long) {
    val currentValue = dragOffsetAnimatable.value
    // The low 32 bits of the packed value hold the float delta.
    val newValue = Float.fromBits((delta and 0xFFFFFFFFL).toInt()) + currentValue
    // Only the upper bound is enforced. For example, 650 + 80 = 730 snaps to 700, while negative
    // results pass through.
    val clampedValue = if (newValue > 700.0f) 700.0f else newValue
    dragOffsetAnimatable.snapTo(clampedValue)
}
