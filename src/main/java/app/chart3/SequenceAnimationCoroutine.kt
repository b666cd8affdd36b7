/*
 * Replays a 0-to-1 progress value from the start each time it is called.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

// Resets to 0, waits briefly, then animates to 1.
internal suspend fun sequenceAnimation(
    dayAnim: Animatable<Float, AnimationVector1D>,

) {
    // Snapping first makes every run start from 0, even if dayAnim was mid-animation.
    dayAnim.snapTo(0f)
    delay(50L)
    // The curve starts slowly and speeds up toward 1 over 800 ms.
    dayAnim.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 800,
            easing = CubicBezierEasing(0.6f, 0.0f, 1.0f, 1.0f)
        )
    )

}
