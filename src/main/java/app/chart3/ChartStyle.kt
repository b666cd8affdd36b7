package app.chart3

import h2.f_2
import h2.o_2
import q1.r_2
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The default yAxisLabelFormat rounds to whole numbers in the default locale, so 12.6 shows as
 * "13". Label and line counts default to 4.
 */
data class ChartStyle(
    val labelColor: Color = r_2.c,
    val labelSize: o_2 = 10.sp,
    val gridColor: Color = r_2.c(r_2.d, 0.4f),
    val gridStrokeWidth: Dp = f_2(1f),
    val showHorizontalLines: Boolean = true,
    val horizontalLineCount: Int = 4,
    val showVerticalBorders: Boolean = true,
    val showInternalVerticalLines: Boolean = false,
    val axisMarginBottom: Dp = f_2(40f),
    val axisMarginEnd: Dp = f_2(36f),
    val axisMarginStart: Dp = f_2(12f),
    val axisMarginTop: Dp = f_2(0f),
    val xAxisLabelFormat: LabelFormat = LabelFormat.DAY_AND_MONTH,
    val xAxisLabelCount: Int = 4,
    val showXAxisLabels: Boolean = true,
    val showYAxisLabels: Boolean = true,
    val yAxisLabelFormat: (Float) -> String = { value -> "%.0f".format(value) }
)
