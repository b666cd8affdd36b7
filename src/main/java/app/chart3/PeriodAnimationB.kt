/*
 * Animates the value to the given date's epoch day over 800 ms with fast-out-slow-in easing,
 * exactly as PeriodAnimationA does, suspending until it finishes.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import java.time.LocalDate

suspend fun PeriodAnimationB(animatable: Animatable<Float, AnimationVector1D>, date: LocalDate) {
    animatable.animateTo(
        date.toEpochDay().toFloat(), animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )
}
