package app.chart3

import androidx.compose.ui.geometry.Offset

/**
 * extraPoints may be null while mainPoints is required; readers must handle both.
 */
data class ChartDrawingData(
    val mainPoints: ArrayList<Offset>,
    val extraPoints: ArrayList<Any>?,
    val xAxisLabels: List<PrecomputedLabel>,
    val yAxisGridLines: List<Any>,
    /** Left edge (px) of the x-axis label band; labels are clipped to its right (LineChartDrawAction). */
    val xAxisLabelsStart: Float,
    val yAxisWidth: Float
)
