/*
 * Suspends while animating the value to the date's epoch day, as a float, over 800 ms with
 * fast-out-slow-in easing, until it finishes or is cancelled.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import java.time.LocalDate

suspend fun PeriodAnimationA(animatable: Animatable<Float, AnimationVector1D>, date: LocalDate) {
    animatable.animateTo(
        date.toEpochDay().toFloat(), animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )
}
