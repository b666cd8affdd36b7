/*
 * Paints one frame of a date-based line chart from precomputed paths and a zoom factor. invoke
 * turns the drag animation and chartState into one horizontal shift. It then draws in fixed order:
 * the horizontal grid with y labels, side borders, line paths clipped to the plot, per-entry
 * points, the selected entry's highlight and finally x-axis date labels. Lists indexed by line are
 * read in parallel, and each frame writes its zoom back into chartState.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import chartaxis.xForEpochDay
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/**
 * Implements the (DrawScope) -> Unit function type, so an instance works as a draw lambda; every
 * path index also indexes lineConfigs, strokeWidths and cachedPathEffects, so those lists must be
 * at least as long as the path list.
 */
class ChartCanvasDrawer(
    val pathsAndZoom: Pair<List<Path>, Float>?,
    val visibleEntries: List<ChartEntry>,
    val chartState: ChartState,
    val entryAnimTarget: Float,
    val entryAnim: Animatable<Float, AnimationVector1D>,
    val bottomPadding: Float,
    val topPadding: Float,
    val startDate: Ref.ObjectRef<LocalDate>,
    val dragOffsetAnim: Animatable<Float, AnimationVector1D>,
    val style: ChartStyle,
    val leftPadding: Float,
    val gridStrokeWidth: Float,
    val rightPadding: Float,
    val xAxisLabels: List<Pair<LocalDate, String>>,
    val minY: Float,
    val yRange: Float,
    val textMeasurer: TextMeasurer,
    val lineConfigs: List<LineConfig>,
    val strokeWidths: ArrayList<Float>,
    val cachedPathEffects: List<PathEffect?>,
    val pointStyles: ArrayList<PointStyle>,
) : (DrawScope) -> Unit {

    override operator fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // A null pathsAndZoom skips the frame; the return below leaves invoke itself, because
            // let and with are inline.
            pathsAndZoom?.let { (allPaths, zoomFactor) ->
                // Nothing to draw while there is no data and the entry animation has settled
                if (visibleEntries.isEmpty() && chartState.entryCount.intValue == 0) {
                    // While the entry animation is still heading to its target, an empty chart
                    // keeps drawing its grid and labels.
                    if (entryAnimTarget == entryAnim.value) {
                        return
                    }
                }
                // Publishes this frame's zoom into shared state during drawing, so readers of
                // zoomScale see the value last drawn.
                chartState.zoomScale.floatValue = zoomFactor

                val chartBottom = size.height - bottomPadding
                val chartHeight = chartBottom - topPadding
                // The value held in labelsAlpha is read as an epoch day and set against the start
                // date below.
                val firstVisibleDay = chartState.labelsAlpha.floatValue
                val startEpochDay = startDate.element.toEpochDay()
                // Horizontal shift of the plotted data relative to the start date
                val drawUnits = -(firstVisibleDay - startEpochDay) * zoomFactor
                // Example: start day 19000, labelsAlpha day 19010 and zoom 20 give drawUnits =
                // -(10) * 20 = -200, moving the data 200 px left before the live drag offset is
                // added.
                val translateX = dragOffsetAnim.value + drawUnits
                val config = style

                if (config.showGridLines) {
                    for (lineIndex in 0 until config.gridLineCount) {
                        // Grid values are spaced evenly from minY to minY + yRange; with 5 lines,
                        // minY 0 and yRange 100 the steps are 0, 25, 50, 75, 100.
                        val step = lineIndex * (yRange / (config.gridLineCount - 1)) + minY
                        // Larger values sit higher: topPadding 10, chartHeight 200 and step 25
                        // give 10 + 200 - 50 = 160, and step minY lands on the plot bottom.
                        val y = topPadding + chartHeight - (step - minY) / yRange * chartHeight
                        val start = Offset(leftPadding, y)
                        val end = Offset(size.width - rightPadding, y)
                        drawLine(config.gridColor, start, end, gridStrokeWidth)
                        if (config.showYAxisLabels) {
                            val text = config.yAxisLabelFormatter(step)
                            val textStyle = TextStyle(color = config.textColor, fontSize = config.fontSize)
                            val layout = textMeasurer.measure(text, textStyle)
                            // Y labels start 4 dp right of the plot's right edge, with their top
                            // 10 dp above the grid line.
                            val tx = 4.dp.toPx() + (size.width - rightPadding)
                            val ty = y - 10.dp.toPx()
                            drawText(layout, topLeft = Offset(tx, ty))
                        }
                    }
                }

                if (config.showBorders) {
                    val yStart = topPadding + chartHeight
                    val start = Offset(leftPadding, topPadding)
                    val end = Offset(leftPadding, yStart)
                    drawLine(config.gridColor, start, end, gridStrokeWidth)
                    val start2 = Offset(size.width - rightPadding, topPadding)
                    val end2 = Offset(size.width - rightPadding, yStart)
                    drawLine(config.gridColor, start2, end2, gridStrokeWidth)
                }

                val chartRight = size.width - rightPadding
                val chartBottomY = topPadding + chartHeight

                // Clipping to the plot rectangle keeps lines shifted by drags out of the padding.
                clipRect(leftPadding, topPadding, chartRight, chartBottomY) {
                    translate(left = translateX) {
                        allPaths.indices.reversed().forEach { idx ->
                            val path = allPaths[idx]
                            val lineConfig = lineConfigs[idx]
                            val stroke = Stroke(
                                width = strokeWidths[idx],
                                cap = StrokeCap.Round,
                                join = StrokeJoin.Round,
                                pathEffect = cachedPathEffects[idx]
                            )
                            drawPath(path, lineConfig.color, style = stroke)
                        }
                    }
                }

                // Points are not clipped; the test below culls them using the on-screen x and a
                // margin of the radius plus 5 px, so circles centred just outside the plot still
                // draw their visible part.
                translate(left = translateX) {
                    lineConfigs.indices.reversed().forEach { idx ->
                        val lineConfig = lineConfigs[idx]
                        val details = pointStyles[idx]
                        visibleEntries.forEach { entry ->
                            val value = entry.yValues.getOrNull(idx) ?: return@forEach
                            // x is in untranslated coordinates; adding translateX gives the
                            // on-screen position, used only for culling.
                            val x = xForEpochDay(leftPadding, startDate, zoomFactor, entry.xValue.toEpochDay())
                            val y = chartBottomY - (value - minY) / yRange * chartHeight
                            val adjustedX = x + translateX
                            val boundsMargin = details.pointRadius + 5.0f
                            if (adjustedX < leftPadding - boundsMargin || adjustedX > size.width - rightPadding + boundsMargin ||
                                y < topPadding - boundsMargin || y > chartBottomY + boundsMargin) return@forEach
                            // The selected entry is skipped here and drawn later, matched by
                            // data-class equality; radii of 0.5 px or less draw nothing.
                            if (entry != chartState.selectedLabel && lineConfig.showPoints && details.pointRadius > 0.5f) {
                                drawCircle(details.pointFillColor, details.pointRadius, Offset(x, y))
                                drawCircle(details.pointStrokeColor, details.pointRadius, Offset(x, y), style = Stroke(width = details.pointStrokeWidth))
                            }
                        }
                    }
                }

                // Drawn after all ordinary points so the selection marker lies on top, outer
                // circle first and inner circle over it; culling uses the outer radius.
                chartState.selectedLabel?.let { selected ->
                    translate(left = translateX) {
                        lineConfigs.indices.reversed().forEach { idx ->
                            selected.yValues.getOrNull(idx)?.let { value ->
                                val details = pointStyles[idx]
                                val x = xForEpochDay(leftPadding, startDate, zoomFactor, selected.xValue.toEpochDay())
                                val y = chartBottomY - (value - minY) / yRange * chartHeight
                                val adjustedX = x + translateX
                                val boundsMargin = details.selectedOuterRadius + 5.0f
                                if (adjustedX < leftPadding - boundsMargin || adjustedX > size.width - rightPadding + boundsMargin ||
                                    y < topPadding - boundsMargin || y > chartBottomY + boundsMargin) return@let
                                drawCircle(details.selectedOuterColor, details.selectedOuterRadius, Offset(x, y))
                                drawCircle(details.selectedInnerColor, details.selectedInnerRadius, Offset(x, y))
                            }
                        }
                    }
                }

                if (config.showXAxisLabels) {
                    // Counts labels whose on-screen x falls within 100 px beyond either plot edge;
                    // the count decides below whether edge labels are clamped.
                    val visibleLabelCount = xAxisLabels.count { (date, _) ->
                        val x = xForEpochDay(leftPadding, startDate, zoomFactor, date.toEpochDay()) + translateX
                        x >= leftPadding - 100.0f && x <= size.width - rightPadding + 100.0f
                    }
                    // Clips only horizontally, across the full height, so labels below the plot
                    // bottom stay visible.
                    clipRect(leftPadding, 0.0f, size.width - rightPadding, size.height) {
                        translate(left = translateX) {
                            xAxisLabels.forEach { (date, label) ->
                                val x = xForEpochDay(leftPadding, startDate, zoomFactor, date.toEpochDay())
                                val shiftedX = x + translateX
                                if (shiftedX >= leftPadding - 100.0f && shiftedX <= size.width - rightPadding + 100.0f && config.showXAxisLabels) {
                                    val textStyle = TextStyle(color = config.textColor, fontSize = config.fontSize)
                                    val layout = textMeasurer.measure(label, textStyle)
                                    val textWidth = layout.size.width
                                    // Centres the label on its date; textWidth is an Int, so
                                    // textWidth / 2 rounds down, for example 45 px gives 22.
                                    var adjustedX = x - textWidth / 2
                                    // With few labels on screen, keep edge labels fully inside the chart
                                    if (visibleLabelCount <= 3) {
                                        if (shiftedX - textWidth / 2 < leftPadding) {
                                            // On screen the left edge becomes x + translateX -
                                            // shiftedX + leftPadding = leftPadding, pinning the
                                            // label to the plot start.
                                            adjustedX = x - (shiftedX - leftPadding)
                                        } else if (shiftedX + textWidth / 2 > size.width - rightPadding) {
                                            // On screen the left edge becomes chartRight -
                                            // textWidth, so the label ends exactly at the plot's
                                            // right edge.
                                            adjustedX = size.width - rightPadding - shiftedX + (x - textWidth)
                                        }
                                    }
                                    val tx = adjustedX
                                    val ty = chartBottomY + 8.dp.toPx()
                                    drawText(layout, topLeft = Offset(tx, ty))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
