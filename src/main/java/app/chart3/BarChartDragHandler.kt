/*
 * Installs horizontal drag handling for the bar chart by passing three callback objects to
 * detectHorizontalDragGestures: DragStartLambda on start, DragHandlerLambda on each move and
 * DragSettleLambda on end. Before that, it returns early for the MAX and CUSTOM periods, and also
 * when there is nothing to drag. The same barWidth holder goes to all three callbacks, so within a
 * gesture they all see one shared value.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gestures.DragStartLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import java.time.LocalDate

internal class BarChartDragHandler (
    private val model: ChartState,
    private val entries: List<ChartEntry>,
    private val targetOffset: Float,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val handle: Animatable<Float, AnimationVector1D>,
    private val startEpochDay: Long,
    private val visibleStartDate: LocalDate,
    private val dragStartX: Long,
    private val dragOffset: Animatable<Float, AnimationVector1D>,
    private val count: Int,
    private val minOffset: Float,
    private val maxOffset: Float,
) : PointerInputEventHandler {
    /**
     * Runs inside the pointer-input scope. An early return here means no drag detector is
     * installed, so horizontal drags on the chart are ignored.
     */
    override suspend fun PointerInputScope.invoke() {
        // Charts showing the MAX or CUSTOM period never get horizontal dragging.
        if (model.period == ChartPeriod.MAX ||
            model.period == ChartPeriod.CUSTOM
        ) return
        // Nothing to drag when there is no data and the offset is already settled
        if (entries.isEmpty() &&
            model.scrollOffset.intValue == 0 &&
            targetOffset == offset.value
        ) return
        // A new holder is made on each run of invoke, so any width stored in it does not carry
        // over to a later run.
        val barWidth = Ref.FloatRef()
        // Suspends and keeps detecting gestures. Each drag calls onDragStart once, then
        // onHorizontalDrag for each move, then onDragEnd.
        detectHorizontalDragGestures(
            onDragStart = DragStartLambda(barWidth, scope, handle, 12),
            onDragEnd = DragSettleLambda(
                barWidth,
                model,
                startEpochDay,
                scope,
                visibleStartDate,
                dragStartX,
                dragOffset,
                offset,
                handle,
                count,
            ),
            onHorizontalDrag = DragHandlerLambda(
                barWidth,
                this,
                minOffset,
                maxOffset,
                dragStartX,
                offset,
                model,
                startEpochDay,
                visibleStartDate,
                scope,
                handle,
            ),
        )
    }
}
