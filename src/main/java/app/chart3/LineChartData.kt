package app.chart3

/** A chart series: one entry per day, in the order they are drawn. */
data class LineChartData(val entries: List<ChartEntryLegacy>)
