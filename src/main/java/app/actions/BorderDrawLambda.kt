/*
 * Draws a colored stroke decoration, and mode decides how the untyped receiver is cast and what is
 * drawn. Mode 0 draws the content, then a bottom line whose ends curve upward. Mode 1 builds a
 * cached draw-behind with gradient edge brushes. Any other mode draws one round-capped arc. The
 * receiver must match the mode, or the cast throws ClassCastException. The secondary constructor
 * always selects mode 2, the arc path.
 */
package app.actions

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import app.plan2.DrawBehindLines

// color is a packed Compose Color value. The offsets and sizes below keep the x/y the original
// packed Longs carried (x in the high 32 bits, y in the low 32 bits).
class BorderDrawLambda(
    private val radiusDp: Float,
    private val strokeDp: Float,
    private val mode: Int,
    private val color: Long,
) : Function1<Any, Any> {
    constructor(color: Long, radiusDp: Float, strokeDp: Float) : this(radiusDp, strokeDp, 2, color)

    override fun invoke(drawScope: Any): Any {
        when (mode) {
            0 -> {
                val drawScope = drawScope as ContentDrawScope
                val drawContent = drawScope
                drawContent.drawContent()
                // radiusDp converted to pixels serves as the stroke width, and half of it keeps
                // the stroke inside the bounds.
                val radius =  with(drawContent) { Dp(radiusDp).toPx() }
                val radiusOffset = radius / 2.0f

                // Despite the names, maxWidth is the y of the line (height minus half the stroke),
                // and maxHeight is the rightmost x.
                val maxWidth = drawContent.size.height - radiusOffset
                val maxHeight = drawContent.size.width - radiusOffset

                val maxHorizontal = (drawContent.size.width - radius) / 2.0f

                // These clamps keep maxRadius at zero or above so coerceIn below never gets a max
                // under its min; e.g. width 100 px, height 20 px, stroke 4 px give 48 and 16, so a
                // corner radius of 24 px becomes 16.
                val safeWidth = if (maxHorizontal < 0.0f) 0.0f else maxHorizontal

                val maxVertical = drawContent.size.height - radius

                val safeHeight = if (maxVertical < 0.0f) 0.0f else maxVertical

                val maxRadius = Math.min(safeWidth, safeHeight)

                val borderRadius =
                    with(drawContent) { Dp(strokeDp).toPx() }.coerceIn(0.0f, maxRadius)

                val diameter = borderRadius * 2.0f

                // The line stops one corner radius short of each end so the arcs can join it.
                drawScope.drawLine(
                    Color(color.toULong()),
                    Offset(radiusOffset + borderRadius, maxWidth),
                    Offset(maxHeight - borderRadius, maxWidth),
                    radius,
                )
                if (borderRadius > 0.0f) {
                    // The top of each arc's box sits one diameter above the line, so the box's
                    // bottom point lands on the line's y at the line's endpoint.
                    val fillWidth = maxWidth - diameter

                    // Angles run clockwise from 3 o'clock, so 180 swept by -90 is the lower-left
                    // quarter, rising from the line to the left edge.
                    drawContent.drawArc(
                        Color(color.toULong()),
                        180.0f,
                        -90.0f,
                        false,
                        Offset(radiusOffset, fillWidth),
                        Size(diameter, diameter),
                        style = Stroke(radius)
                    )


                    // 90 swept by -90 is the lower-right quarter, rising from the line's right end
                    // to the right edge.
                    drawContent.drawArc(
                        Color(color.toULong()), 90.0f, -90.0f, false,
                        Offset(maxHeight - diameter, fillWidth),
                        Size(diameter, diameter),
                        style = Stroke(radius)
                    )
                }
                return Unit
            }
            1 -> {
                val drawScope = drawScope as CacheDrawScope
                // Dp values are scaled by density by hand here to get pixels.
                val radius =  drawScope.density * radiusDp
                val defaultLineHeight = drawScope.density * strokeDp


                // The left gradient spans the radius in pixels before x = 0 and the right one the
                // radius past the width, fading to transparent outward; both are built once in the
                // cache block and reused until the cache is invalidated.
                val brush = DrawBehindLines(
                    Brush.horizontalGradient(listOf(Color.Transparent,
                        Color(color.toULong())),
                        -radius,
                         0.0f),
                         radius,
                         defaultLineHeight,
                    Brush.horizontalGradient(listOf(Color(color.toULong()), Color.Transparent),
                        drawScope.size.width,
                        drawScope.size.width + radius))
                return drawScope.onDrawBehind { brush.invoke(this) }
            }
            else -> {
                val drawScope =  drawScope as DrawScope

                // Here radiusDp is used directly as pixels for both the stroke width and the
                // inset: with minDimension 200 and radiusDp 10, the box starts at (5, 5) with size
                // 190, so the stroke covers 0 to 200.
                val radius = drawScope.size.minDimension - radiusDp
                val lineRadius =  radiusDp / 2

                // strokeDp is the sweep in degrees, starting from 3 o'clock.
                drawScope.drawArc(
                    Color(color.toULong()),
                     0.0f,
                    strokeDp,
                    false,
                    Offset(lineRadius, lineRadius),
                    Size(radius, radius),
                    style = Stroke(radiusDp, cap = StrokeCap.Round)
                )
                return Unit
            }
        }
    }
}
