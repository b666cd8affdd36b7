/*
 * Resets weekAnim to 0 at once, with no animation.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun zeroEnterAnimation(
    weekAnim: Animatable<Float, AnimationVector1D>

) {
    weekAnim.snapTo(0f)
}

/**
 * Returns a block for CoroutineScope.launch that snaps weekAnim to 0 when run.
 */
fun ZeroEnterAnimationCoroutine(weekAnim: Animatable<Float, AnimationVector1D>, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { zeroEnterAnimation(weekAnim) }
