/*
 * Moves a pair of float Animatables to the two values of a selection bounds pair. A NaN start
 * value marks that nothing was selected before, so both snap at once; otherwise two coroutines
 * launched in the given scope tween them together, and invoke returns without waiting for them.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChartSelectionAnimation(
    private val bounds: Pair<Float, Float>,
    private val startAnimatable: Animatable<Float, AnimationVector1D>,
    private val endAnimatable: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope
) {
    suspend fun invoke() {
        val startTarget = bounds.first
        val endTarget = bounds.second
        // Only the start value is checked, so the end value is expected to leave NaN at the same
        // time as the start.
        val isFirstSelection = startAnimatable.value.isNaN()

        if (!isFirstSelection) {
            // Animate both values to the new selection in parallel.
            scope.launch {
                // Both helper classes run the same 500 ms FastOutSlowIn tween, so start and end
                // move in step.
                DotRadiusAnimation(startAnimatable, startTarget).invoke()
            }
            scope.launch {
                DotBorderAnimation(endAnimatable, endTarget).invoke()
            }
        } else {
            // Nothing to animate from yet, so jump straight to the targets.
            startAnimatable.snapTo(targetValue = startTarget)
            endAnimatable.snapTo(targetValue = endTarget)
        }
    }
}
