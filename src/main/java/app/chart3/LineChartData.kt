package app.chart3

/**
 * Entries are untyped, so each reader must know what element type it expects.
 */
data class LineChartData(val entries: List<Any>)
