package chartgeometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.chart3.BarGrouping
import app.chart3.ChartEntryLegacy
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs

/**
 * Index of the bar under this position, or -1 when none. [startPadding] and [endPadding] are the
 * chart's left and right insets inside [canvasSize]. The slot geometry is the one
 * BarChartDrawLambda draws with (DAILY: one slot per day, both ends included; WEEKLY: twelve
 * slots of 7 days); as in helpers.findIndexForDate the entry with the nearest date wins.
 */
fun Offset.findIndexForDate(
    canvasSize: IntSize,
    startPadding: Float,
    endPadding: Float,
    entries: List<ChartEntryLegacy>,
    visibleStartDate: LocalDate,
    visibleEndDate: LocalDate,
    layout: BarGrouping,
): Int {
    if (entries.isEmpty()) return -1
    val componentWidth = canvasSize.width.toFloat()
    val chartWidth = (componentWidth - startPadding - endPadding).coerceAtLeast(0f)
    // A chart with no width, or a position outside the plotting area, hits no bar.
    if (chartWidth <= 0f) return -1
    if (x < startPadding || x > componentWidth - endPadding) return -1
    val startDay = visibleStartDate.toEpochDay().toFloat()
    val targetDay: Float = when (layout) {
        BarGrouping.DAILY -> {
            val slot = chartWidth / (ChronoUnit.DAYS.between(visibleStartDate, visibleEndDate) + 1f)
            val firstCenter = startPadding + slot / 2f
            val span = chartWidth - slot
            // A single visible day: the entry dated on it, if any.
            if (span <= 0f) return entries.indexOfFirst { it.date.isEqual(visibleStartDate) }
            val fraction = ((x - firstCenter) / span).coerceIn(0f, 1f)
            startDay + fraction * (visibleEndDate.toEpochDay() - startDay)
        }
        BarGrouping.WEEKLY -> {
            // Inverse of the drawing: centre x = start + slot/2 + (day - startDay) / 7 * slot.
            val slot = chartWidth / 12f
            startDay + ((x - startPadding) / slot - 0.5f).coerceIn(0f, 11f) * 7f
        }
    }
    return entries.indices.minByOrNull { abs(entries[it].date.toEpochDay() - targetDay) } ?: -1
}
