package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * scope.launch returns at once, so this function never waits for the sequence to finish; the
 * sequence runs as long as scope does.
 */
internal suspend fun toggleAnimation(
    enabled: Boolean,
    scope: CoroutineScope,
    animationProgress: Animatable<Float, AnimationVector1D>
) {
    if (enabled) {
        // Enable: run the sequence animation in its own coroutine
        scope.launch {
            sequenceAnimation(animationProgress)
        }
    } else {
        // Disable: show the full chart immediately
        animationProgress.snapTo(1.0f)
    }
}
