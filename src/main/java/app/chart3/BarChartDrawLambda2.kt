/*
 * Holds one complete set of arguments for a BarChart call and draws the chart from them whenever
 * it is invoked. The constructor takes the values, and invoke hands them by name to BarChart.
 * Nothing is recomputed between calls. A chart that should show changed data or a new selection
 * needs a new instance.
 */
package app.chart3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import charts.BarChart
import periods.ChartFrequency
import java.time.LocalDate
import androidx.compose.ui.unit.Dp
import Wf.DeferredAction

// Recomposes the bar chart with the arguments it was first called with.
class BarChartDrawLambda2(
    private val modifier: Modifier?,
    private val barChartData: LineChartData,
    style: ChartStyle?,
    private val barWidth: Float,
    private val chartHeight: Float,
    private val chartSpacing: Float,
    private val isAnimated: Boolean,
    private val onBarClick: Function2<LineChartData.LineValue, Float, Float?>?,
    private val isClickable: Boolean,
    private val selectedIndex: Int,
    private val durationMillis: Long,
    private val anchorDate: LocalDate?,
    private val visibleStartDate: LocalDate,
    private val visibleEndDate: LocalDate,
    color1: Long,
    color2: Long,
    color3: Long,
    color4: Long,
    private val openState: Boolean,
    private val widgetId: String,
    private val onSelect: Function1<LineChartData.LineValue, Unit>?,
    private val isVisible: Boolean,
    private val isEnabled: Boolean,
    private val cornerRadius: Float,
    private val hasLegend: Boolean,
    private val colors: DeferredAction?,
    private val textStyle: Dp?,
    private val labelFormat: BarGrouping?,
    private val showValues: Boolean,
    private val showGrid: Boolean,
    private val showAxis: Boolean,
    private val valueFormatter: ChartFrequency?,
    private val showTooltip: Boolean,
    private val isStacked: Boolean,
    private val interactionState: Int,
    color5: Long,
    color6: Long,
    color7: Long,
    private val isHovered: ProgressViewModel?,
    private val isHighlighted: Boolean?,
    // $changed and $default masks of the original call
    private val maskA: Int,
    private val maskB: Int,
    private val maskC: Int,
    private val maskD: Int,
    private val maskE: Int,
    private val maskF: Int,
    private val maskG: Int,
) {
    // Marked @Composable, so it may only be called from inside a composition, like any other
    // composable. Each call emits the same chart from the stored values.
    @Composable
    operator fun invoke() {
        // Arguments are passed by name, so the order of the constructor parameters need not match
        // BarChart's signature. Renaming a BarChart parameter breaks compilation here until the
        // matching name is changed.
        BarChart(
            modifier = modifier,
            barChartData = barChartData,
            barWidth = barWidth,
            chartHeight = chartHeight,
            chartSpacing = chartSpacing,
            isAnimated = isAnimated,
            onBarClick = onBarClick,
            isClickable = isClickable,
            selectedIndex = selectedIndex,
            durationMillis = durationMillis,
            anchorDate = anchorDate,
            visibleStartDate = visibleStartDate,
            visibleEndDate = visibleEndDate,
            openState = openState,
            widgetId = widgetId,
            onSelect = onSelect,
            isVisible = isVisible,
            isEnabled = isEnabled,
            cornerRadius = cornerRadius,
            hasLegend = hasLegend,
            colors = colors,
            textStyle = textStyle,
            labelFormat = labelFormat,
            showValues = showValues,
            showGrid = showGrid,
            showAxis = showAxis,
            valueFormatter = valueFormatter,
            showTooltip = showTooltip,
            isStacked = isStacked,
            interactionState = interactionState,
            isHovered = isHovered,
            isHighlighted = isHighlighted,
        )
    }
}
