/*
 * Suspends until dayAnim reaches the target date, given as a day count, over an 800 ms
 * fast-out-slow-in tween. It must run in a coroutine.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import java.time.LocalDate

// Animates to the epoch day of the given date.
internal suspend fun dateEnterAnimation(
    dayAnim: Animatable<Float, AnimationVector1D>,
    targetDate: LocalDate
) {

    // Converts the epoch-day count to a Float so it fits the Float Animatable. Whole day counts of
    // any realistic size stay exact in a Float.
    val target: Float = targetDate.toEpochDay().toFloat()


    dayAnim.animateTo(
        targetValue = target,
        animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )

}
