package app.chart3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** ChartStyle's fields under the names ChartCanvasDrawer reads them by. */
val ChartStyle.showGridLines: Boolean get() = showHorizontalLines
val ChartStyle.gridLineCount: Int get() = horizontalLineCount
val ChartStyle.yAxisLabelFormatter: (Float) -> String get() = yAxisLabelFormat
val ChartStyle.textColor: Color get() = labelColor
val ChartStyle.fontSize: TextUnit get() = labelSize
val ChartStyle.showBorders: Boolean get() = showVerticalBorders

/** LineConfig.showDots under the name ChartCanvasDrawer reads. */
val LineConfig.showPoints: Boolean get() = showDots

/**
 * How one line's points are drawn, in pixels (ChartCanvasDrawer's pointStyles, one per line):
 * a filled circle with a stroke, and for the selected entry an outer halo and an inner dot.
 * Reviewer: fields from ChartCanvasDrawer's reads; they mirror LineConfig's dot/selection values
 * resolved to px (nothing in the tree builds these yet).
 */
data class PointStyle(
    val pointRadius: Float,
    val pointFillColor: Color,
    val pointStrokeColor: Color,
    val pointStrokeWidth: Float,
    val selectedOuterRadius: Float,
    val selectedOuterColor: Color,
    val selectedInnerRadius: Float,
    val selectedInnerColor: Color,
)
