/*
 * Runs at drag end and chooses the page to land on. It reads the accumulated offset and the
 * current page index from pagerState.scrollOffset, moves the index by one if the drag passed 120
 * px either way, and clamps it using the same period-based maximum as DragHandlerLambda. A changed
 * index launches settleAnimation; an unchanged one launches springBack on dragOffsetAnim.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate
import kotlin.jvm.internal.Ref

// Runs when a drag ends: moves to the neighbouring page if the drag went far
// enough, otherwise springs the drag offset back.
class DragSettleLambda(
    private val dragOffset: Ref.FloatRef,
    private val pagerState: ChartState,
    private val visibleDays: Long,
    private val scope: CoroutineScope,
    private val anchorDate: LocalDate,
    private val pageSpan: Long,
    private val dayAnim: Animatable<Float, AnimationVector1D>,
    private val weekAnim: Animatable<Float, AnimationVector1D>,
    private val dragOffsetAnim: Animatable<Float, AnimationVector1D>,
    private val settleDuration: Int,
) : Function0<Unit> {
    override fun invoke() {
        val currentOffset = dragOffset.element
        // Despite the name, this is the integer page index stored in pagerState.
        val mappedDate = pagerState.scrollOffset.intValue

        val targetIndex = when {
            // The bounds are strict: an offset of exactly 120 or -120 stays on the same page.
            // Example: offset 150 at index 2 targets 3, which settleAnimation places further back
            // from anchorDate.
            currentOffset > 120f -> mappedDate + 1
            currentOffset < -120f -> mappedDate - 1
            else -> mappedDate
        }

        val maxIndex = when (pagerState.period.ordinal) {
            0 -> (visibleDays / 90).toInt()
            1 -> (visibleDays / 365).toInt()
            2, 3 -> 0
            else -> throw NoWhenBranchMatchedException()
        }

        // Keeps the index in 0..maxIndex. Dragging left at index 0 gives -1, which clamps to 0,
        // equals the current index, and so springs back. With ordinals 2 and 3, every drag springs
        // back.
        val clampedIndex = targetIndex.coerceIn(0, maxIndex)

        if (clampedIndex != mappedDate) {
            scope.launch {
                // pageSpan becomes settleAnimation's visibleDays. dragOffsetAnim is passed as
                // monthAnim, so it is faded to 0.
                settleAnimation(
                    scope = this,
                    anchorDate = anchorDate,
                    currentMapped = clampedIndex,
                    visibleDays = pageSpan,
                    dayAnim = dayAnim,
                    weekAnim = weekAnim,
                    monthAnim = dragOffsetAnim,
                    pagerState = pagerState,
                    durationMillis = settleDuration,
                )
            }
        } else {
            scope.launch {
                springBack(dragOffsetAnim)
            }
        }
    }
}
