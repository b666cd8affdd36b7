package app.chart3

/**
 * extraPoints may be null while mainPoints is required; readers must handle both.
 */
data class ChartDrawingData(
    val mainPoints: ArrayList<Any>,
    val extraPoints: ArrayList<Any>?,
    val xAxisLabels: List<String>,
    val yAxisGridLines: List<Any>,
    val yAxisWidth: Float
)
