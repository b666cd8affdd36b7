package charts

/**
 * The bar chart's interval (a bar per day or per month) under the name ProgressChartComposables
 * imports; it passes it as BarChart's interval argument. See barchart.ChartInterval.
 */
typealias ChartGrouping = barchart.ChartInterval
