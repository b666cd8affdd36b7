/*
 * Turns each horizontal drag event into an updated shared offset and a launched offset animation.
 * The running total is kept in a Ref so it survives between events. The total is converted into a
 * day position, using previousAnim as the base and the usable panel width as the scale. That
 * position is compared against a window of epoch days ending at anchorDate. Outside that window
 * the resistance factor drops to 0.5, so scaledOffset can damp overscroll.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate
import kotlin.jvm.internal.Ref

// Handles one horizontal drag step: accumulates the drag offset and damps it
// while the dragged position lies outside the range of pages.
class DragHandlerLambda(
    private val dragOffset: Ref.FloatRef,
    private val pointerInputScope: PointerInputScope,
    private val scrollSpeed: Float,
    private val barWidth: Float,
    private val chartSpacing: Long,
    private val previousAnim: Animatable<Float, AnimationVector1D>,
    private val pagerState: ChartState,
    private val visibleDays: Long,
    private val anchorDate: LocalDate,
    private val scope: CoroutineScope,
    private val dragOffsetAnim: Animatable<Float, AnimationVector1D>,
) : Function2<PointerInputChange, Float, Unit> {

    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Consuming the change stops other pointer handlers from reacting to the same movement.
        change.consume()
        // Accumulates across events. A DragSettleLambda given the same Ref reads this total when
        // the drag ends.
        dragOffset.element += dragAmount
        val totalOffset = dragOffset.element

        val panelWidth = pointerInputScope.size.width
        // Pixel width left after removing scrollSpeed and barWidth. Example: width 1000,
        // scrollSpeed 40, barWidth 60 gives 900.
        val secondaryPanelWidth = panelWidth - scrollSpeed - barWidth

        // Pixels per unit are secondaryPanelWidth / chartSpacing. With 900 and chartSpacing 7 that
        // is about 128.6, so a 257 px drag puts the position about 2 below previousAnim. Dragging
        // right lowers it.
        val pagerSpeedFactor =
            previousAnim.value - totalOffset / (secondaryPanelWidth / chartSpacing)

        // Example: visibleDays 400 with ordinal 0 gives 4 and with ordinal 1 gives 1. Ordinals 2
        // and 3 allow no index above 0, and any other ordinal throws.
        val workingMaxIndex = when (pagerState.period.ordinal) {
            0 -> (visibleDays / 90).toInt()
            1 -> (visibleDays / 365).toInt()
            2, 3 -> 0
            else -> throw NoWhenBranchMatchedException()
        }

        // Multiplied by chartSpacing, this is the number of days subtracted from anchorDate. Index
        // 4 with chartSpacing 7 gives 28.
        val maxIndexMillis = workingMaxIndex * chartSpacing

        val boundaryJustification = anchorDate.minusDays(maxIndexMillis)
            .toEpochDay().toFloat()
        val idealJustification = anchorDate.toEpochDay().toFloat()

        // Half the drag resistance once the position leaves the page range
        val resistanceThreshold = if (pagerSpeedFactor < boundaryJustification ||
            pagerSpeedFactor > idealJustification
        ) 0.5f else 1f

        // Launched so the pointer callback returns at once. Each drag event starts its own
        // coroutine.
        scope.launch {
            scaledOffset(dragOffsetAnim, dragOffset, resistanceThreshold)
        }
    }
}
