/*
 * Handles the first touch of a drag. It recomputes the pixels-per-day scale from the pointer
 * area's width, then selects the entry nearest the touched day, giving haptic feedback and
 * notifying the callback.
 */
package app.chart3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import feedback.haptic
import kotlin.math.abs

/**
 * Shares lastDragEntry with DragSelectionHandler, so the later drag moves know which entry this
 * touch selected.
 */
internal class DragToEntryHandler(
    private val pointerScope: PointerInputScope,
    private val endPadding: Float,
    private val startPadding: Float,
    private val model: ChartState,
    private val entries: List<ChartEntry>,
    private val onEntrySelected: ((ChartEntry) -> Unit)?,
    private val context: Context,
    private val lastDragEntry: MutableState<ChartEntry?>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val chartWidth = pointerScope.size.width - endPadding
        val startDay = model.dragOffset
        val endDay = model.zoomScale
        val scale = model.dayWidthPx
        // The result is stored in the model for later move events to reuse. For example, width
        // 1000 with endPadding 40 gives 960; minus startPadding 60 gives 900 px; a 30-day span
        // then gives 30 px per day.
        scale.floatValue = (chartWidth - startPadding) / (endDay.floatValue - startDay.floatValue)
        // Convert the pointer x into a fractional epoch day
        val day = (offset.x - startPadding) / scale.floatValue + startDay.floatValue
        val nearest = entries.minByOrNull {
            abs(it.date.toEpochDay() - day)
        }
        // Unlike the move handler, there is no lastDragEntry check here, so every call vibrates
        // and re-selects.
        if (nearest != null) {
            val date = nearest.date
            if (date.toEpochDay() >= startDay.floatValue &&
                date.toEpochDay() <= endDay.floatValue
            ) {
                haptic(context)
                lastDragEntry.value = nearest
                model.selectedLabel = nearest
                onEntrySelected?.invoke(nearest)
            }
        }
    }
}
