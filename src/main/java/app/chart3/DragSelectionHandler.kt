/*
 * Converts the drag x position into a fractional epoch day using the stored pixels-per-day scale,
 * then picks the entry whose date is closest. The entry is selected only if it differs from the
 * last dragged entry and falls within the dragOffset to zoomScale day range.
 */
package app.chart3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import feedback.haptic
import kotlin.math.abs

// ── Map the drag X position to the nearest entry, accounting for zoom ──────
internal class DragSelectionHandler(
    private val startPadding: Float,
    private val model: ChartState,
    private val entries: List<ChartEntry>,
    private val onEntrySelected: ((ChartEntry) -> Unit)?,
    private val lastDragEntry: MutableState<ChartEntry?>,
    private val context: Context,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Marks the change consumed, so other pointer handlers that check consumption skip this
        // move.
        change.consume()
        val position = change.position.x - startPadding
        val startDay = model.dragOffset
        // dayWidthPx is only read here; the code shown that recomputes it is DragToEntryHandler.
        // For example, 150 px past the padding at 10 px per day, with dragOffset 19000, gives day
        // 19015.0.
        val day = position / model.dayWidthPx.floatValue + startDay.floatValue
        // On an empty list this yields null and nothing happens. If two dates are equally close,
        // the first one in list order wins.
        val nearest = entries.minByOrNull {
            abs(it.date.toEpochDay() - day)
        }
        // Skips the entry picked by the previous move, so the haptic fires only when the nearest
        // entry changes.
        if (nearest != null && nearest != lastDragEntry.value) {
            val date = nearest.date
            // The nearest entry may lie outside the visible range. In that case it is ignored, and
            // lastDragEntry stays as it was.
            if (date.toEpochDay() >= startDay.floatValue &&
                date.toEpochDay() <= model.zoomScale.floatValue
            ) {
                haptic(context)
                lastDragEntry.value = nearest
                model.selectedLabel = nearest
                onEntrySelected?.invoke(nearest)
            }
        }
    }
}
