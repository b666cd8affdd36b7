package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize

// Adds 35% of the packed x component (high 32 bits) to the current value and animates there.
suspend fun AnimateWithDragCoroutine(animatable: Animatable<Float, AnimationVector1D>, offsetPacked: Long, scaleAnimatable: Animatable<Float, AnimationVector1D>, startState: MutableState<Size>, endState: MutableState<IntSize>) {
    // Only 35% of the drag is applied. For example, a value of 20 and a packed x of 100 give 55
    // before calculateOffsetX.
    animatable.animateTo(calculateOffsetX(startState, endState, animatable.value + Float.fromBits((offsetPacked shr 32).toInt()) * 0.35f, scaleAnimatable.value), tween(300))
}
