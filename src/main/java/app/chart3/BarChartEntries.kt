package app.chart3

import androidx.compose.ui.graphics.Color
import macros.RangeStatus

/**
 * The bar chart's data: the same per-day series as the line chart (BarChartDrawLambda2 passes a
 * LineChartData as its barChartData).
 */
typealias BarChartData = LineChartData

/** ChartEntryLegacy's fields under the names BarChartDrawLambda reads them by. */
val ChartEntryLegacy.target: Float? get() = targetValue
val ChartEntryLegacy.color: Color? get() = customColor
val ChartEntryLegacy.status: RangeStatus? get() = valueIsInRange
val ChartEntryLegacy.showIcon: Boolean get() = showImageInTop
