package chartutils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.chart3.BarGrouping
import app.chart3.ChartEntryLegacy
import chartgeometry.findIndexForDate as findBarIndex
import java.time.LocalDate

/** chartgeometry.findIndexForDate in call form, as BarTapHandler calls it. */
fun findIndexForDate(
    offset: Offset,
    canvasSize: IntSize,
    startPadding: Float,
    endPadding: Float,
    entries: List<ChartEntryLegacy>,
    visibleStartDate: LocalDate,
    visibleEndDate: LocalDate,
    layout: BarGrouping,
): Int = offset.findBarIndex(canvasSize, startPadding, endPadding, entries, visibleStartDate, visibleEndDate, layout)
