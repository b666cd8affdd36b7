/*
 * Computes how far the current weight has moved from the initial weight toward the target, as a
 * fraction, and animates the given Animatable to that fraction over 500 ms.
 */
package app.progress.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import kotlin.math.abs

suspend fun GoalProgressAnimation(
        initialWeight: Double,
        targetWeight: Double,
        goalType: String,
        weight: Double,
        animateWeightLoss: Animatable<Float, *>
    ) {
        val start = initialWeight
        val target = targetWeight
        val current = weight
        // The span is absolute, so goalType alone sets the sign: start 80, target 70, current 75
        // under "Perder Peso" gives (80 - 75) / 10 = 0.5.
        val range = abs(target - start).toFloat()

        // The result is not clamped, so an overshoot yields a value above 1 and movement the wrong
        // way yields a negative value.
        val progress = when {
            range != 0f -> when (goalType) {
                "Ganar Peso" -> (current.toFloat() - start.toFloat()) / range
                "Perder Peso" -> (start.toFloat() - current.toFloat()) / range
                else -> 0f
            }
            // With a zero range, a positive target counts as complete (1) and anything else as 0.
            target > 0.0 -> 1.0f
            else -> 0f
        }.takeIf { !it.isNaN() && !it.isInfinite() } ?: 0f

        animateWeightLoss.animateTo(
            targetValue = progress,
            animationSpec = tween(durationMillis = 500)
        )
    }
