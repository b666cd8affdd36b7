/*
 * Draws a rounded-rectangle outline as two halves that start at the left middle and grow toward
 * the right middle, one over the top edge and one over the bottom. Each call rebuilds both full
 * halves for the current size and measures them. It then copies into the animated paths only the
 * leading fraction given by topProgress and bottomProgress, and strokes those. The passed-in paths
 * and measures are reset and refilled on every call, so they only ever hold the latest frame.
 */
package app.menu.compose

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.min

class AnimatedRoundedPathDrawer(
    private val cornerRadius: Float,
    private val fullTopPath: Path,
    private val fullBottomPath: Path,
    private val topPathMeasure: PathMeasure,
    private val animatedTopPath: Path,
    private val bottomPathMeasure: PathMeasure,
    private val animatedBottomPath: Path,

    private val strokeColor: Color,
    private val topProgress: State<Float>,

    private val bottomProgress: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val size = Size(drawScope.size.width.toFloat(), drawScope.size.height.toFloat())
        val strokeWidth = with(drawScope) { 1.5.dp.toPx() }

        val h = size.height
        val hFill = h / 2f
        // Capping the radius at half the smaller side keeps two corner arcs from overlapping; for
        // a 200 by 40 box with cornerRadius 30, hFill and wFill are 20, r becomes 20, and each end
        // turns into a half circle.
        val wFill = min(size.width / 2f, hFill)
        val r = min(cornerRadius, wFill)

        // Upper half of the rounded outline, from the left middle to the right middle
        fullTopPath.reset()
        fullTopPath.moveTo(0f, hFill)
        fullTopPath.lineTo(0f, r)
        // With forceMoveTo false the arc joins the line before it, running from the 180 degree
        // point on the left of the corner box to the 270 degree point at its top.
        fullTopPath.arcTo(Rect(0f, 0f, r * 2f, r * 2f), 180f, 90f, false)
        fullTopPath.lineTo(size.width - r, 0f)
        fullTopPath.arcTo(Rect(size.width - r * 2f, 0f, size.width, r * 2f), 270f, 90f, false)
        fullTopPath.lineTo(size.width, hFill)

        // Lower half of the rounded outline, from the left middle to the right middle
        fullBottomPath.reset()
        fullBottomPath.moveTo(0f, hFill)
        fullBottomPath.lineTo(0f, size.height - r)
        // The negative sweep turns the arc the other way, so the bottom half bends down toward the
        // bottom edge and mirrors the top half.
        fullBottomPath.arcTo(Rect(0f, size.height - r * 2f, r * 2f, size.height), 180f, -90f, false)
        fullBottomPath.lineTo(size.width - r, size.height)
        fullBottomPath.arcTo(Rect(size.width - r * 2f, size.height - r * 2f, size.width, size.height), 90f, -90f, false)
        fullBottomPath.lineTo(size.width, hFill)

        // Keep only the part of each outline given by its progress
        topPathMeasure.setPath(fullTopPath, false)
        val topLength = topPathMeasure.length
        animatedTopPath.reset()
        // The reset clears the previous frame's segment; a progress of 0.25 keeps the first
        // quarter of the length, measured from the left middle where the leading moveTo places it.
        topPathMeasure.getSegment(0f, topLength * topProgress.value, animatedTopPath, true)

        bottomPathMeasure.setPath(fullBottomPath, false)
        val bottomLength = bottomPathMeasure.length
        animatedBottomPath.reset()
        bottomPathMeasure.getSegment(0f, bottomLength * bottomProgress.value, animatedBottomPath, true)

        // Round caps and joins soften the moving tip, and the 1.5 dp width is turned into pixels
        // with the scope's density on every frame.
        drawScope.drawPath(
            animatedTopPath,
            color = strokeColor,
            style = Stroke(
                width = strokeWidth,
                cap = StrokeCap.Round,
                join = androidx.compose.ui.graphics.StrokeJoin.Round
            )
        )
        drawScope.drawPath(
            animatedBottomPath,
            color = strokeColor,
            style = Stroke(
                width = strokeWidth,
                cap = StrokeCap.Round,
                join = androidx.compose.ui.graphics.StrokeJoin.Round
            )
        )
    }

}
