/*
 * Draws a bar chart into a Compose DrawScope, and because the class implements
 * Function1<DrawScope, Unit>, an instance can be passed wherever a DrawScope lambda is expected.
 * Each call picks the entries that set the y scale, draws dashed grid lines with step labels, and
 * then chooses a dayValue function that maps an epoch day to a bar's centre x for the current
 * grouping. Bars, value labels and icons are drawn shifted by the swipe offset and clipped to the
 * plot area. Markers are drawn last with the same dayValue mapping, so they line up with the bars.
 * The Animatable values are read during each call, so the drawing shows their values at the moment
 * it runs.
 */
package app.chart3

import android.content.Context
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.model.ChartFrequency
import app.scale.valueToY
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Holds only read-only inputs and keeps no state between calls, so every measurement is worked out
 * again on each invoke.
 */
class BarChartDrawLambda(
    val originX: Float,
    val paddingRight: Float,
    val paddingTop: Float,
    val paddingBottom: Float,
    val barChartData: BarChartData,
    val filterToVisibleRange: Boolean,
    val showYAxisSteps: Boolean,
    val stepCount: Int,
    val widgetId: String,
    val gridColor: Color,
    val textMeasurer: TextMeasurer,
    val labelColor: Color,
    val labelBackgroundColor: TextUnit,
    val yAxisPosition: ProgressViewModel,
    val rangeStartAnimatable: Animatable<Float, AnimationVector1D>,
    val rangeEndAnimatable: Animatable<Float, AnimationVector1D>,
    val barGrouping: BarGrouping,
    val visibleStartDate: LocalDate,
    val visibleEndDate: LocalDate,
    val barWidthFraction: Float,
    val swipeOffsetXAnimatable: Animatable<Float, AnimationVector1D>,
    val showSelectedIcon: Boolean,
    val selectionState: SelectionState,
    val useDefaultDate: Boolean,
    val defaultDate: LocalDate?,
    val markers: List<Any>?,
    val xAxisLabelsAlpha: Animatable<Float, AnimationVector1D>,
    val clipBarsToVisible: Boolean,
    val yAxisAnimationProgress: Animatable<Float, AnimationVector1D>,
    val context: Context,
    val defaultBarColor: Color,
    val barIconSpec: Dp?,

    val chartFrequency: ChartFrequency,
    val showValueLabels: Boolean?,
    val valueLabelColor: Color,
    val timestampMillis: TextUnit,
    val iconWidth: Float,
    val iconHeight: Float,
    val iconOffset: Float,
    val barIconPainter: Painter

) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // The plot area excludes originX on the left and the paddings on the other sides; the
            // y-axis labels are drawn outside it.
            val chartWidth = size.width - originX - paddingRight
            val chartHeight = size.height - paddingTop - paddingBottom

            // With no horizontal room, nothing is drawn at all, not even the grid.
            if (chartWidth <= 0) return
            val allEntries = barChartData.entries
            // The date filter includes both ends. If no entry falls inside the window, all entries
            // are used, so the scale is built from an empty list only when the data itself is
            // empty.
            val entries = if (filterToVisibleRange) {
                val filtered = allEntries.filter {
                    !it.date.isBefore(visibleStartDate) && !it.date.isAfter(visibleEndDate)
                }
                if (filtered.isEmpty()) allEntries else filtered
            } else {
                allEntries
            }
            entries.minOfOrNull { it.value }
            // The scale uses the larger of the highest value and the highest target-or-value. For
            // example, a top value of 50 with a target of 80 gives yAxisEnd = 80 × 1.1 = 88. With
            // no entries, both maxima fall back to 1.0, so yAxisEnd is 1.1.
            val maxYValue = entries.maxOfOrNull { it.value } ?: 1.0
            val maxYVal = entries.maxOfOrNull { entry ->
                entry.target?.toDouble() ?: entry.value
            } ?: 1.0

            val yAxisStart = 0f
            val yAxisEnd = maxOf(maxYValue, maxYVal).toFloat() * 1.1f
            // The lower bound of 0.1 keeps the range above zero when every value is zero.
            val yAxisRange = (yAxisEnd - yAxisStart).coerceAtLeast(0.1f)

            if (showYAxisSteps) {
                // A single step is skipped because stepValue divides by stepCount - 1.
                if (stepCount > 1) {
                    // Example: a range of 88 with 5 steps gives stepValue 22, so grid lines sit at
                    // 0, 22, 44, 66 and 88, and the last one reaches yAxisEnd.
                    val stepValue = yAxisRange / (stepCount - 1)

                    val gridPathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                    Log.d("STEP_VALUE", "id: $widgetId step -> $stepValue")
                    for (i in 0 until stepCount) {
                        val rawValue = i * stepValue + yAxisStart
                        val y = valueToY(yAxisEnd, yAxisRange, chartHeight, rawValue)

                        drawLine(
                            color = gridColor,
                            start = Offset(originX, y),
                            end = Offset(size.width - paddingRight, y),
                            strokeWidth = 1.dp.toPx(),
                            pathEffect = gridPathEffect
                        )
                        // Whole values with steps of at least 1 print as integers, and ranges of
                        // 100 or more print rounded. Anything else gets one decimal place whenever
                        // stepValue is below 10, so the final else branch handles only steps of 10
                        // or more. Example: range 3.3 with 4 steps gives stepValue 1.1, and the
                        // labels read 0, 1.1, 2.2 and 3.3.
                        val label = when {
                            rawValue % 1.0f == 0f && stepValue >= 1.0f -> {
                                "${rawValue.toInt()}"
                            }

                            yAxisRange >= 100 -> rawValue.roundToInt().toString()

                            stepValue < 10 -> String.format(Locale.US, "%.1f", rawValue)
                            rawValue < 1f -> String.format(Locale.US, "%.1f", rawValue)

                            else -> rawValue.roundToInt().toString()
                        }

                        val textStyle = TextStyle(
                            color = labelColor,
                            fontSize = labelBackgroundColor,
                            fontFamily = FontFamily(Font(2131296258)),
                            textAlign = if (yAxisPosition == ProgressViewModel.LEFT) TextAlign.End else TextAlign.Start
                        )
                        val measuredText = textMeasurer.measure(
                            text = label,
                            style = textStyle
                        )
                        val labelOffsetX = 4.dp.toPx()
                        // A left axis puts the label's right edge 4 dp to the left of originX.
                        // Otherwise the label starts 4 dp to the right of the plot's right edge.
                        val textX = if (yAxisPosition == ProgressViewModel.LEFT) {
                            originX - measuredText.size.width - labelOffsetX
                        } else {
                            size.width - paddingRight + labelOffsetX
                        }
                        drawText(
                            textLayoutResult = measuredText,
                            topLeft = Offset(textX, y - measuredText.size.height / 2)
                        )
                    }
                }
            }
            val animatedStart = rangeStartAnimatable.value
            val animatedEnd = rangeEndAnimatable.value
            // The range start and end are compared with epoch days in dayValue, so they are in day
            // units. The floor of 1 avoids dividing by zero when start equals end.
            val visibleRange = (animatedEnd - animatedStart).coerceAtLeast(1f)
            val dayValue: (Float) -> Float
            val scaledBarWidth: Float
            when (barGrouping) {
                BarGrouping.DAILY -> {
                    // Daily mode splits the width into one slot per visible day, counting both
                    // ends. Example: width 700 over 7 days gives slots of 100 px, and a
                    // barWidthFraction of 0.6 gives 60 px bars.
                    val baseBarWidth = chartWidth / (ChronoUnit.DAYS.between(
                        visibleStartDate, visibleEndDate) + 1f)
                    scaledBarWidth = barWidthFraction.coerceIn(0.1f, 1f) * baseBarWidth
                    val firstBarX = baseBarWidth / 2f + originX
                    val barsWidth = chartWidth - baseBarWidth
                    // The range start maps to the first slot's centre and the range end to the
                    // last slot's centre. With the example above and a range spanning 6 days, the
                    // last day lands at originX + 50 + 600.
                    dayValue = {
                        val fraction = (it - animatedStart) / visibleRange
                        firstBarX + fraction * barsWidth
                    }
                }
                BarGrouping.WEEKLY -> {
                    // Weekly mode always uses 12 slots, and each 7 days moves one slot. Example:
                    // width 1200 gives 100 px spacing, and a day 14 days after the range start is
                    // centred at originX + 250.
                    val baseSpacing = chartWidth / 12f
                    scaledBarWidth = barWidthFraction.coerceIn(0.1f, 1f) * baseSpacing
                    dayValue = { originX + baseSpacing / 2f + (it - animatedStart) / 7f * baseSpacing }
                }
            }

            // Bars are shifted by the swipe offset and clipped to the chart area
            translate(left = swipeOffsetXAnimatable.value) {
                val swipeOffset = swipeOffsetXAnimatable.value
                // The whole block is translated by the swipe offset, so the clip is shifted back
                // by the same amount to keep it on the unshifted plot area.
                clipRect(
                    left = originX - swipeOffset,
                    top = 0f,
                    right = size.width - paddingRight - swipeOffset,
                    bottom = size.height
                ) {
                    // The loop runs over allEntries, not the filtered list, so index matches
                    // selectionState.selectedIndex, which is also looked up in allEntries further
                    // down. Bars outside the window are dropped here only when clipBarsToVisible
                    // is set.
                    allEntries.forEachIndexed { index, entry ->
                        if (clipBarsToVisible &&
                            (entry.date.isBefore(visibleStartDate) || entry.date.isAfter(visibleEndDate))
                        ) {
                            return@forEachIndexed
                        }
                        val value = entry.value
                        val barCenterX = dayValue(entry.date.toEpochDay().toFloat())
                        val barLeft = barCenterX - scaledBarWidth / 2
                        val barRight = barCenterX + scaledBarWidth / 2
                        // Skip bars that are entirely off screen
                        if (barRight + swipeOffset < 0f) return@forEachIndexed
                        if (barLeft + swipeOffset > size.width) return@forEachIndexed
                        // Multiplying by the progress animation makes bars grow from the zero line
                        // as progress rises toward 1.
                        val barTop = valueToY(
                            yAxisEnd, yAxisRange, chartHeight,
                            (yAxisAnimationProgress.value.toDouble() * value).toFloat()
                        )
                        val barBottom = valueToY(yAxisEnd, yAxisRange, chartHeight, 0f)
                        val hasSelection = selectionState.selectedIndex != -1
                        // Colour priority is the entry's own colour, then a colour resource chosen
                        // by the status ordinal, then defaultBarColor.
                        var barColor = entry.color ?: entry.status?.let { status ->
                            val colorRes = when (status.ordinal) {
                                0 -> 2131101531
                                1 -> 2131102138
                                2 -> 2131100596
                                3 -> 2131102138
                                4 -> 2131101531
                                5 -> 2131102138
                                else -> throw NoWhenBranchMatchedException()
                            }
                            Color(ContextCompat.getColor(context, colorRes))
                        } ?: defaultBarColor
                        // Dim bars that are not the selected one
                        if (selectionState.selectedIndex != index && selectionState.selectedIndex != -1) {
                            // The alpha is replaced rather than multiplied, so a translucent
                            // source colour still ends at 0.3.
                            barColor = barColor.copy(alpha = 0.3f)
                        }
                        // Without barIconSpec, the radius is half the bar width, which fully
                        // rounds the top. The bottom corners stay square on the baseline.
                        val cornerRadius = barIconSpec?.toPx() ?: (scaledBarWidth / 2f)
                        val barPath = Path()
                        barPath.addRoundRect(
                            RoundRect(
                                left = barLeft,
                                top = barTop,
                                right = barRight,
                                bottom = barBottom,
                                topLeftCornerRadius = CornerRadius(cornerRadius, cornerRadius),
                                topRightCornerRadius = CornerRadius(cornerRadius, cornerRadius),
                                bottomRightCornerRadius = CornerRadius.Zero,
                                bottomLeftCornerRadius = CornerRadius.Zero
                            )
                        )
                        drawPath(barPath, barColor)

                        // Value labels appear only for weekly frequency, with no selection, on
                        // positive values, and when showValueLabels is not null. That Boolean is
                        // passed to AppUtils.formatNumber.
                        if (chartFrequency == ChartFrequency.WEEKLY && !hasSelection && value > 0.0) {
                            val showLabels = showValueLabels
                            if (showLabels != null) {
                                val valueText = AppUtils.formatNumber(value, showLabels)
                                val valueStyle = TextStyle(
                                    color = valueLabelColor,
                                    fontSize = (timestampMillis.value - 2).sp,
                                    fontFamily = FontFamily(Font(2131296257))
                                )
                                val measured = textMeasurer.measure(valueText, valueStyle)
                                // The label is centred on the bar and its bottom edge sits 4 dp
                                // above the bar top.
                                val labelY = barTop - measured.size.height - 4.dp.toPx()
                                drawText(
                                    textLayoutResult = measured,
                                    topLeft = Offset(barCenterX - measured.size.width / 2f, labelY)
                                )
                            }
                        }

                        if (entry.showIcon) {
                            // Translating to the icon's top-left lets the painter draw at the
                            // origin. The icon is centred on the bar and raised iconOffset above
                            // the bar top.
                            translate(
                                left = barCenterX - iconWidth / 2f,
                                top = barTop - iconHeight - iconOffset
                            ) {
                                // Uses the same dimming rule as the bar colour, so a non-selected
                                // icon fades along with its bar.
                                val iconAlpha = if (selectionState.selectedIndex != index &&
                                    selectionState.selectedIndex != -1
                                ) 0.3f else 1f
                                with(barIconPainter) {
                                    draw(size = Size(iconWidth, iconHeight), alpha = iconAlpha)
                                }
                            }
                        }
                    }
                }
                if (showSelectedIcon) {
                    // A selectedIndex of -1 makes getOrNull return null, so the default date is
                    // used only when no bar is selected and useDefaultDate is set.
                    val selectedDate = allEntries.getOrNull(selectionState.selectedIndex)?.date
                        ?: if (useDefaultDate) defaultDate else null
                    // Markers
                    ProgressViewModelEffects.drawMarkers(
                        this,
                        markers ?: emptyList(),
                        selectedDate?.toEpochDay(),
                        paddingTop,
                        dayValue,
                        xAxisLabelsAlpha.value
                    )
                }
            }
        }
    }
}
