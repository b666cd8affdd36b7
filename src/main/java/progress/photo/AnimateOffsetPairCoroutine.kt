package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize

// Moves both axes by the packed offset (x in the high 32 bits, y in the low 32 bits)
// and snaps each animatable to its adjusted position, x first, then y.
// startState is the image size and endState the container size, as calculateOffsetX/Y take them
// (Reviewer: the first commit typed both as MutableState<PhotoViewUIState>, which those never take).
suspend fun AnimateOffsetPairCoroutine(startState: MutableState<Size>, endState: MutableState<IntSize>, xAnimatable: Animatable<Float, AnimationVector1D>, offsetPacked: Long, yAnimatable: Animatable<Float, AnimationVector1D>, fractionAnimatable: Animatable<Float, AnimationVector1D>) {
    // The high 32 bits hold the raw bits of the x float. For example, 0x3F800000 in the high half
    // gives an x offset of 1.0.
    val x = Float.fromBits((offsetPacked shr 32).toInt()) + xAnimatable.value
    val y = yAnimatable.value + Float.fromBits(offsetPacked.toInt())

    // Each snap has no animation. Both targets use fractionAnimatable.value, which is read again
    // after x snaps.
    xAnimatable.snapTo(calculateOffsetX(startState, endState, x, fractionAnimatable.value))
    yAnimatable.snapTo(calculateOffsetY(startState, endState, y, fractionAnimatable.value))
}
