package app.chart3

/** The chart's period under the name BarChartDragHandler compares ChartState.period with. */
typealias ChartPeriod = ProgressTrendType
