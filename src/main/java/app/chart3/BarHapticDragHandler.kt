/*
 * Turns each drag event into a bar index with findIndexForDate, using the current canvas size, the
 * bar geometry and the visible date range. A newly reached bar is passed to SelectionState.select
 * together with onBarSelected.
 */
package app.chart3

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.IntSize
import chartgeometry.findIndexForDate
import java.time.LocalDate

/**
 * Selects the bar under the pointer while dragging, with a haptic tick
 * each time a different bar is reached.
 */
internal class BarHapticDragHandler(
    private val barWidth: Float,
    private val barGap: Float,
    private val barChartData: LineChartData,
    private val visibleStartDate: LocalDate,
    private val visibleEndDate: LocalDate,
    private val layout: ChartLayout,
    private val selection: SelectionState,
    private val view: View,
    private val onBarSelected: ((Int, ChartEntryLegacy?) -> Unit)?,
    private val canvasSize: MutableState<IntSize>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset,
    ) {
        // The canvas size is read on every event, so a resize during the drag is taken into
        // account.
        val size = canvasSize.value
        val entries = barChartData.entries
        val index = change.position.findIndexForDate(
            size,
            barWidth,
            barGap,
            entries,
            visibleStartDate,
            visibleEndDate,
            layout,
        )
        // -1 means the pointer is not over any bar. Comparing with the selected index means the
        // haptic and the selection fire once per bar change, not on every move event.
        if (index != -1 && index != selection.selectedIndex) {
            view.performHapticFeedback(27)
            selection.select(index, entries[index], onBarSelected)
        }
    }
}
