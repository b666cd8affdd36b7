package charts

/**
 * The side the bar chart's value axis is drawn on, under the name ProgressChartComposables imports;
 * it passes it as BarChart's axisSide argument. See barchart.AxisSide.
 */
typealias AxisPosition = barchart.AxisSide
