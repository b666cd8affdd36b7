package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

suspend fun ProgressAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    targetOffset: Float,
    limitState: Animatable<Dp, *>,
) {
    val current = animatable.value
    // Move 28% of the way towards the offset target, never past the limit.
    val smoothed = (animatable.value + targetOffset - current) * 0.28f + current
    // Example: current 10 and targetOffset 50 give 10 + 50 × 0.28 = 24; a spec value of 100 gives
    // limit 20, so 20 is snapped.
    val limit = 120 - limitState.value.value
    val clamped = if (smoothed > limit) limit.toFloat() else smoothed
    animatable.snapTo(clamped)
}
