package charts

/** The bar chart's label kind under the name ProgressChartComposables imports; see barchart.AxisLabelType. */
typealias AxisLabelType = barchart.AxisLabelType
