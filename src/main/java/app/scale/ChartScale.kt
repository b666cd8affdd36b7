package app.scale

/**
 * The y of [value] on a vertical axis from yAxisEnd - [yAxisRange] (bottom, y = [chartHeight]) up to
 * [yAxisEnd] (top, y = 0): BarChartDrawLambda's grid lines, bar tops and baseline.
 * Reviewer: worked out from the callers (no top padding is passed, so y is measured from the
 * chart's top edge).
 */
fun valueToY(yAxisEnd: Float, yAxisRange: Float, chartHeight: Float, value: Float): Float =
    (yAxisEnd - value) / yAxisRange * chartHeight
