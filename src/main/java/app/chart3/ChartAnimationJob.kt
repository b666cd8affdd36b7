/*
 * Snaps the given float Animatable straight to its end value 1, with no tween, when invoked from a
 * coroutine.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class ChartAnimationJob(
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun invoke() {
        animatable.snapTo(targetValue = 1f)
    }
}
