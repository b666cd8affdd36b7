/*
 * Suspending block that springs the scale animation to 1 only when the shared flag is true; it
 * never changes the flag itself.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AnimateScaleCoroutine(
    private val shouldAnimate: MutableState<Boolean>,
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (shouldAnimate.value) {
            // Damping ratio 1 settles at 1 without overshoot.
            scaleAnim.animateTo(1.0f, spring(1.0f, 300.0f))
        }
    }
}
