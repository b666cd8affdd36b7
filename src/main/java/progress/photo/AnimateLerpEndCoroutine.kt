/*
 * Animates a float to the offset calculateOffsetX derives from both size states, from and to, over
 * 300 ms.
 */
package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize

suspend fun AnimateLerpEndCoroutine(
    animatable: Animatable<Float, AnimationVector1D>,
    from: Float,
    to: Float,
    startState: MutableState<Size>,
    endState: MutableState<IntSize>
) {
    // animateTo suspends until the tween ends or is interrupted.
    animatable.animateTo(calculateOffsetY(startState, endState, from, to), tween(300))
}
