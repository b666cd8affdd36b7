package charts

/**
 * The side the nutrition-score bar chart's value labels are drawn on: NutritionScoreComposables
 * passes LabelPosition.RIGHT in the slot where ProgressChartComposables' bar chart call passes
 * AxisPosition.RIGHT (the axisSide argument), so it is the same barchart.AxisSide.
 */
typealias LabelPosition = barchart.AxisSide
