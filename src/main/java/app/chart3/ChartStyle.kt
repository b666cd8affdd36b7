/*
 * Holds the immutable look-and-layout settings of a chart: label and grid colors and sizes, which
 * grid lines and axis labels to show, axis margins, and how x and y labels are formatted and
 * counted.
 */
package app.chart3

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The default y label drops decimals, so 12.6f prints as 13.
 */
data class ChartStyle(
    val labelColor: Color = Color.DarkGray,
    val labelSize: TextUnit = 10.sp,
    val gridColor: Color = Color.Gray.copy(alpha = 0.4f),
    val gridStrokeWidth: Dp = Dp(1f),
    val showHorizontalLines: Boolean = true,
    val horizontalLineCount: Int = 4,
    val showVerticalBorders: Boolean = true,
    val showInternalVerticalLines: Boolean = false,
    val axisMarginBottom: Dp = Dp(40f),
    val axisMarginEnd: Dp = Dp(36f),
    val axisMarginStart: Dp = Dp(12f),
    val axisMarginTop: Dp = Dp(0f),
    val xAxisLabelFormat: LabelFormat = LabelFormat.DAY_AND_MONTH,
    val xAxisLabelCount: Int = 4,
    val showXAxisLabels: Boolean = true,
    val showYAxisLabels: Boolean = true,
    val yAxisLabelFormat: (Float) -> String = { value -> "%.0f".format(value) }
)
