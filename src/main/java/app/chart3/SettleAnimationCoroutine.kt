/*
 * Computes the page's day range and starts three parallel animations without waiting for them.
 * Example: anchor day N, currentMapped 2, visibleDays 7 gives end N-14 and start N-20, an
 * inclusive seven-day span. The animations are launched on the given scope, and the index is
 * stored straight away.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate

// Stops running animations, animates the visible range to the page at
// currentMapped, resets the drag offset and stores the new page index.
internal suspend fun settleAnimation(
    scope: CoroutineScope,
    anchorDate: LocalDate,
    currentMapped: Int,
    visibleDays: Long,
    dayAnim: Animatable<Float, AnimationVector1D>,
    weekAnim: Animatable<Float, AnimationVector1D>,
    monthAnim: Animatable<Float, AnimationVector1D>,
    pagerState: ChartState,
    durationMillis: Int

) {


    val targetMappedDate = anchorDate.minusDays(currentMapped * visibleDays)
    val targetEpochDays: Float = targetMappedDate.toEpochDay().toFloat()
    val endTarget = targetEpochDays
    val startTarget = targetEpochDays - visibleDays + 1

    // Stopping all three first makes the new targets start from the current values instead of
    // competing with running animations.
    dayAnim.stop()
    weekAnim.stop()
    monthAnim.stop()

    scope.launch {
        floatAlphaAnimation(
            dayAnim = dayAnim,
            targetAlpha = startTarget,
            stagger = durationMillis,
        )
    }


    scope.launch {
        floatScaleAnimation(
            weekAnim = weekAnim,
            targetAlpha = endTarget,
            stagger = durationMillis,
        )
    }


    scope.launch {
        delayedFadeAnimation(
            monthAnim = monthAnim,
            durationMillis = durationMillis,
        )
    }


    // Written before the launched animations finish, so readers of scrollOffset see the new page
    // immediately.
    pagerState.scrollOffset.intValue = currentMapped



}
