/*
 * Animates the weight goal progress fraction over 500 ms. The fraction is gain over the
 * initial-to-goal distance for "Ganar Peso", loss over that distance for "Perder Peso", and 0 for
 * any other goal.
 */
package app.progress.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

class WeightGoalProgressLambda(
    private val goalWeight: Double,
    private val initialWeight: Double,
    private val currentWeight: Double,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val goal: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Example: initial 80, goal 70 and current 75 give a total of 10, so (80 - 75) / 10 =
            // 0.5. The value is not clamped, so a current weight of 85 gives -0.5, and a zero
            // distance gives 0.
            val percentage = if (goal == "Ganar Peso") {
                val total = abs(goalWeight - initialWeight).toFloat()
                if (total == 0f) 0f else (currentWeight.toFloat() - initialWeight.toFloat()) / total
            } else if (goal == "Perder Peso") {
                val total = abs(goalWeight - initialWeight).toFloat()
                if (total == 0f) 0f else (initialWeight.toFloat() - currentWeight.toFloat()) / total
            } else {
                0f
            }

            // NaN or infinite results, such as those from NaN weights, fall back to 0 before
            // animating.
            val safePercentage = if (percentage.isNaN() || percentage.isInfinite()) 0f else percentage

            animatable.animateTo(
                safePercentage,
                tween(500)
            )
        } catch (e: Exception) {
            // Any Exception from the calculation or the animation is printed and not rethrown.
            e.printStackTrace()
        }
    }
}
