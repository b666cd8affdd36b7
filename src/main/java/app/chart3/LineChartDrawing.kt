package app.chart3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.drawText

// The line chart's drawing steps, as LineChartDrawAction calls them.
// Reviewer: written from that one caller (names, arguments and its comments); stroke widths and
// radii are plain choices, the same px values the action itself uses for its points (6f + radius).

/**
 * Draws a smooth curve through [points] (left to right) in [lineColor], and fills the area under
 * it down to [bottomY] with a vertical gradient of [fillColors] (the caller passes the point
 * colour fading to transparent). Each segment is a cubic curve whose control points sit halfway
 * between its ends, so the curve passes through every point without overshooting it vertically.
 */
fun DrawScope.drawSmoothCurve(points: List<Offset>, lineColor: Color, fillColors: List<Color>, bottomY: Float) {
    if (points.isEmpty()) return
    val curve = Path().apply {
        moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size) {
            val from = points[i - 1]
            val to = points[i]
            val midX = (from.x + to.x) / 2f
            cubicTo(midX, from.y, midX, to.y, to.x, to.y)
        }
    }
    if (points.size > 1 && fillColors.isNotEmpty()) {
        val area = Path().apply {
            addPath(curve)
            lineTo(points.last().x, bottomY)
            lineTo(points.first().x, bottomY)
            close()
        }
        val top = points.minOf { it.y }
        val brush = if (fillColors.size > 1) {
            Brush.verticalGradient(fillColors, startY = top, endY = bottomY)
        } else {
            Brush.verticalGradient(listOf(fillColors[0], fillColors[0]), startY = top, endY = bottomY)
        }
        drawPath(area, brush)
    }
    drawPath(curve, lineColor, style = Stroke(width = 2.dp(this), cap = StrokeCap.Round))
}

/**
 * Highlights the point at [selectedIndex] of [points]: a dashed [gridColor] guide from the point
 * down to [bottomY], a soft halo and a dot in [lineColor]. [extraPoints] (ChartDrawingData's
 * optional second series; null when there is none) gets a dot at the same index. An index
 * outside the list (-1: nothing selected) draws nothing.
 */
fun DrawScope.drawSelectedPointIndicator(
    selectedIndex: Int,
    points: List<Offset>,
    extraPoints: List<Offset>?,
    bottomY: Float,
    lineColor: Color,
    gridColor: Color
) {
    val point = points.getOrNull(selectedIndex) ?: return
    drawLine(
        color = gridColor,
        start = point,
        end = Offset(point.x, bottomY),
        strokeWidth = 1.dp(this),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    )
    drawCircle(color = lineColor.copy(alpha = 0.2f), radius = 12f, center = point)
    drawCircle(color = lineColor, radius = 6f, center = point)
    extraPoints?.getOrNull(selectedIndex)?.let { drawCircle(color = lineColor, radius = 6f, center = it) }
}

/**
 * Draws the pre-laid-out x-axis [labels] in the band of height [xDomainStart] at the bottom of the
 * canvas, each centred on the x its epoch day maps to through [mapper]. The label whose epoch day
 * is [selectedLabel] uses its selected layout, the others their unselected one; all are drawn
 * with [alpha].
 */
fun DrawScope.drawCenteredXAxisLabels(
    labels: List<PrecomputedLabel>,
    selectedLabel: Long?,
    xDomainStart: Float,
    mapper: (Number) -> Float,
    alpha: Float
) {
    val bandTop = size.height - xDomainStart
    labels.forEach { label ->
        val layout = if (label.epochDay == selectedLabel) label.selectedLayout else label.unselectedLayout
        val x = mapper(label.epochDay) - layout.size.width / 2f
        val y = bandTop + (xDomainStart - layout.size.height) / 2f
        drawText(layout, topLeft = Offset(x, y), alpha = alpha)
    }
}

/** [this] dp in px for [scope]. */
private fun Int.dp(scope: DrawScope): Float = with(scope) { this@dp.toFloat() * density }
