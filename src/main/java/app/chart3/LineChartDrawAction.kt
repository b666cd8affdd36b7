/*
 * Draws the line chart body and its x-axis labels into a DrawScope. Entries are placed by date on
 * the x axis and by the precomputed main-point y values on the y axis. Everything is then shifted
 * sideways by the current drag or swipe offset. Two clipped passes share that shift: the plot is
 * clipped to start at yOffset and the labels at xAxisLabelsStart. The view model's selected index
 * drives both the point highlight and the highlighted label.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import java.time.LocalDate

class LineChartDrawAction(
    val chartStyle: ChartDrawingData?,
    val xAxisStart: Float,
    val xAxisEnd: Float,
    val xAxisPadding: Float,
    val yAxisAnimationProgress: Animatable<Float, AnimationVector1D>,
    val swipeOffsetXPx: Animatable<Float, AnimationVector1D>,
    val yOffset: Float,
    width: Float,
    height: Float,
    yAxisScaledWidth: Float,
    val isDragging: MutableState<Boolean>,
    val rawDragOffset: MutableFloatState,
    backgroundColor: Color,
    val lineChartData: LineChartData,
    contentColor: Color,
    val lineColor: Color,
    val pointColor: Color,
    val pointRadius: Float,
    val selectedPointState: FastingViewModel,
    val gridColor: Color,
    val labelSize: Float,
    val visibleEndDate: LocalDate,
    val showLabels: Boolean,
    val xAxisLabelsAlpha: Animatable<Float, AnimationVector1D>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {

        val lineChartEntries = lineChartData.entries
        // Without style data nothing is drawn, and mainPoints must hold at least as many points as
        // there are entries or the indexing below throws.
        val chartStyle = chartStyle ?: return

        // --- 1. Prepare Data & Layout Constants ---
        // Height of the plot area above the x-axis labels
        val canvasHeight = drawScope.size.height - xAxisStart
        // Domain span in days, floored at 1 so a one-day domain never divides by zero; for
        // example, xAxisEnd 130 with padding 100 gives 30.
        val totalDays = (xAxisEnd - xAxisPadding).coerceAtLeast(1f)

        // Points slide up from the bottom while the y-axis animation runs
        val yAnimationOffset = (1f - yAxisAnimationProgress.value) * canvasHeight

        // Calculate swipe offset in pixels
        val swipeXOffset = if(isDragging.value){
            // While a finger is down, the raw drag offset is followed directly; otherwise the
            // animated swipe offset applies.
            rawDragOffset.floatValue
        }else swipeOffsetXPx.value

        drawScope.clipRect(left = yOffset) {
            translate(left = swipeXOffset) {
                // Map each entry's date onto the x axis and take its y from the precomputed points
                val chartPoints = lineChartEntries.mapIndexed { idx, data ->
                    Offset(
                        x = (data.date.toEpochDay() - xAxisPadding) / totalDays * labelSize + yOffset,
                        y = chartStyle.mainPoints[idx].y + yAnimationOffset
                    )
                }

                // --- Draw Smooth Curve ---
                drawSmoothCurve(
                    chartPoints,
                    lineColor,
                    listOf(pointColor, pointColor.copy(alpha = 0f)),
                    size.height - xAxisStart
                )

                // Only the last point gets a marker
                val barTopLinePath = ArrayList<Offset>()
                chartPoints.lastOrNull()?.let { barTopLinePath.add(it) }

                // --- Draw Points ---
                val selectedIndex = selectedPointState.selectedIndex
                // The list holds only the last point, so index + size - 1 recovers its chart
                // index; with 10 points, index 0 maps to 9, and the marker grows by 6 px if entry
                // 9 is selected.
                barTopLinePath.forEachIndexed { index, data ->
                    drawCircle(
                        color = lineColor,
                        radius = if (index + chartPoints.size - barTopLinePath.size == selectedIndex) 6f + pointRadius else pointRadius,
                        center = data
                    )
                }
                // Draw highlight for selected point
                if (selectedPointState.selectedIndex != -1) {
                    // The highlight is drawn inside the same translation, so it moves with the
                    // curve.
                    drawSelectedPointIndicator(
                        selectedPointState.selectedIndex,
                        chartPoints,
                        null,
                        size.height - xAxisStart,
                        lineColor,
                        gridColor
                    )
                }
            }
        }

        // --- Draw X-Axis Labels ---
        drawScope.clipRect(left = chartStyle.xAxisLabelsStart) {
            // The labels get the same horizontal shift as the plot, so they stay aligned with
            // their points.
            translate(left = swipeXOffset) {
                // The selected entry's date takes precedence over the visible end date
                val activeLabel = lineChartEntries.getOrNull(selectedPointState.selectedIndex)?.date
                    ?: visibleEndDate

                drawCenteredXAxisLabels(
                    labels = chartStyle.xAxisLabels,
                    selectedLabel = if(showLabels){
                        // With showLabels, the highlighted label is the first one in the same
                        // month and year as the active date; otherwise the active date's own epoch
                        // day is passed.
                        chartStyle.xAxisLabels.firstOrNull { layout ->
                            val labelDate = LocalDate.ofEpochDay(layout.epochDay)
                            // A mid-month active date matches a label on the first of that month
                            // only if the year is also equal.
                            labelDate.month == activeLabel.month && labelDate.year == activeLabel.year
                        }?.epochDay
                    }else activeLabel.toEpochDay(),
                    xDomainStart = xAxisStart,
                    mapper = EpochToXMapper(
                        domainStart = xAxisPadding,
                        domainRange = totalDays,
                        xOffset = yOffset,
                        xRange = labelSize
                    ),
                    alpha = xAxisLabelsAlpha.value,
                )
            }
        }
    }
}
