/*
 * Turns a tap position into a bar selection. The tapped entry's index is resolved from the tap
 * offset, the canvas size, the bar geometry, the visible date range and the grouping. That index
 * is then toggled in the shared SelectionState, which reports changes through onSelect. The canvas
 * size is read from sizeState at tap time, so whoever measures the chart must keep it current.
 */
package app.chart3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.IntSize
import chartutils.findIndexForDate
import java.time.LocalDate

/**
 * Handles tap gestures on bar charts to select/deselect entries.
 */
class BarTapHandler(
    private val barWidth: Float,
    private val barSpacing: Float,
    private val barChartData: LineChartData,
    private val visibleStartDate: LocalDate,
    private val visibleEndDate: LocalDate,
    private val barLayout: BarGrouping, // Layout strategy
    private val selectionState: SelectionState,
    private val onSelect: (Int, ChartEntryLegacy?) -> Unit,
    private val haptic: HapticFeedback,
    private val sizeState: MutableState<IntSize>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Resolve the tapped bar from the tap position and the canvas size
        val index = findIndexForDate(
            offset,
            sizeState.value,
            barWidth,
            barSpacing,
            barChartData.entries,
            visibleStartDate,
            visibleEndDate,
            barLayout
        )

        if (index != -1) {
            // Tapping the bar that is already selected deselects it, and clear reports -1 through
            // onSelect.
            if (selectionState.selectedIndex == index) {
                selectionState.clear(onSelect)
            } else {
                // Haptic feedback fires only for a newly selected bar, never on a deselect or a
                // miss.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                selectionState.select(index, barChartData.entries[index], onSelect)
            }
        } else {
            // A tap that hits no bar (-1) clears any current selection.
            selectionState.clear(onSelect)
        }
    }
}
