/*
 * Builds suspend blocks that move a Float Animatable to a target value with a tween of the given
 * length and fast-out-slow-in easing.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the block without running it; once launched, animateTo suspends until the value arrives
 * or a newer animation on the same Animatable cancels it.
 */
fun animateOffset(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
    durationMillis: Int,
): suspend CoroutineScope.() -> Unit = {
    animatable.animateTo(targetValue, tween(durationMillis, easing = androidx.compose.animation.core.FastOutSlowInEasing))
}

fun AnimateOffsetContinuation(animatable: Animatable<Float, *>, targetValue: Float, durationMillis: Int, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = @Suppress("UNCHECKED_CAST") animateOffset(animatable as Animatable<Float, AnimationVector1D>, targetValue, durationMillis)
