/*
 * Moves a swipe offset by half of each horizontal drag delta with no animation, so the content
 * follows the finger at a reduced rate.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

internal suspend fun halfSwipe(
    offset: Animatable<Float, AnimationVector1D>,
    dragEvent: Offset,
) {
    // For example, an offset of 100 with a drag of x = 40 becomes 120.
    offset.snapTo(
        offset.value +
            dragEvent.x * 0.5f,
    )
}

/**
 * Wraps halfSwipe in a CoroutineScope block so that it can be passed directly to launch.
 */
fun HalfSwipeCoroutine(offset: Animatable<Float, AnimationVector1D>, dragEvent: Offset, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { halfSwipe(offset, dragEvent) }
