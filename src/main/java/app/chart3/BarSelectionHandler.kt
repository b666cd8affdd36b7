/*
 * Maps a tap position to a bar index with the same findIndexForDate lookup used for drags. When a
 * bar is hit, it gives long-press haptic feedback and selects that bar through SelectionState.
 */
package app.chart3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.IntSize
import chartgeometry.findIndexForDate
import java.time.LocalDate

// ── Detect tap on bars to select + haptic feedback ──────────────────────────
internal class BarSelectionHandler(
    private val barWidth: Float,
    private val barGap: Float,
    private val barChartData: LineChartData,
    private val visibleStartDate: LocalDate,
    private val visibleEndDate: LocalDate,
    private val layout: ChartLayout,
    private val haptic: HapticFeedback,
    private val selection: SelectionState,
    private val onBarSelected: ((Int, ChartEntryLegacy?) -> Unit)?,
    private val isTapped: MutableState<Boolean>,
    private val canvasSize: MutableState<IntSize>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Set before the hit test, so a tap that misses every bar still counts as a tap.
        isTapped.value = true
        val entries = barChartData.entries
        val tappedIndex = offset.findIndexForDate(
            canvasSize.value,
            barWidth,
            barGap,
            entries,
            visibleStartDate,
            visibleEndDate,
            layout,
        )
        // There is no check against the current selection, so tapping the bar that is already
        // selected vibrates again and calls select again.
        if (tappedIndex != -1) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            val entry = entries[tappedIndex]
            selection.select(tappedIndex, entry, onBarSelected)
        }
    }
}
