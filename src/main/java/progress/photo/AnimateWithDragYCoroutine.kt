package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize

// Adds 35% of the packed y component (low 32 bits) to the current value and animates there.
suspend fun AnimateWithDragYCoroutine(animatable: Animatable<Float, AnimationVector1D>, offsetPacked: Long, scaleAnimatable: Animatable<Float, AnimationVector1D>, startState: MutableState<Size>, endState: MutableState<IntSize>) { animatable.animateTo(calculateOffsetY(startState, endState, animatable.value + Float.fromBits(offsetPacked.toInt()) * 0.35f, scaleAnimatable.value), tween(300)) }
