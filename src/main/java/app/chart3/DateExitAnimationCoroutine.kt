/*
 * Same movement as dateEnterAnimation: dayAnim glides to the date's epoch day in 800 ms. Starting
 * another animateTo on dayAnim cancels this one.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import java.time.LocalDate

// Animates to the epoch day of the given date.
internal suspend fun dateExitAnimation(
    dayAnim: Animatable<Float, AnimationVector1D>,
    targetDate: LocalDate
) {

    // Float keeps whole epoch days exact for ordinary calendar dates.
    val target: Float = targetDate.toEpochDay().toFloat()


    dayAnim.animateTo(
        targetValue = target,
        animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )

}
