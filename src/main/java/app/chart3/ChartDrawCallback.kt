/*
 * Captures a set of line-chart arguments at construction and replays them as a composable call.
 * This lets the chart be drawn again later with the same data, geometry, selection, visible date
 * range and widget id. The captured values are read-only vals, so redrawing with different data
 * needs a new instance.
 */
package app.chart3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.time.LocalDate

/**
 * Draws the line chart again with the captured arguments
 */
class ChartDrawCallback(
    private val chartModifier: Modifier,
    private val lineChartData: LineChartData,
    viewModel: FastingViewModel,
    private val yAxisWidth: Float,
    private val layoutWidth: Float,
    private val graphHeight: Float,
    backgroundColor: Color,
    private val selectedIndexValue: Int?,
    private val spacing: Float,
    private val chartColor: Color,
    private val selectedDate: LocalDate?,
    private val visibleStartDate: LocalDate,
    private val visibleEndDate: LocalDate,
    private val showLabels: Boolean,
    lineColorOverride: Color,
    pointColorOverride: Color,
    contentColorOverride: Color,
    accentColorOverride: Color,
    private val widgetId: String,
    accentSecondaryColorOverride: Color,
    backgroundColorOverride: Color,
    periodColorPositive: Color,
    periodColorNegative: Color
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order must match LineChart's parameter
        // list exactly.
        LineChart(
            chartModifier,
            lineChartData,
            yAxisWidth,
            layoutWidth,
            graphHeight,
            selectedIndexValue,
            spacing,
            chartColor,
            selectedDate,
            visibleStartDate,
            visibleEndDate,
            showLabels,
            widgetId,
        )
    }
}
