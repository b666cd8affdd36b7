/*
 * Builds a draw lambda for card borders: the integer mode picks the shape, and the caller passes
 * the receiver as Any. Modes 0 and 1 cast it to CacheDrawScope, build an open path from the cached
 * size and return the onDrawBehind result, so the path is built in the cache block rather than on
 * every draw. The other modes cast it to DrawScope, draw directly and return Unit. A receiver of
 * the wrong type makes the cast throw ClassCastException. Every shape is inset by half the stroke
 * width so the stroke stays inside the bounds.
 */
package app.actions

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import app.textstyles.DimensionTokens

/**
 * Modes 0 and 1 expect a [CacheDrawScope] receiver, the other modes a [DrawScope] receiver.
 */
fun CardBorderDrawer(
    strokeWidth: Dp,
    mode: Int,
    color: Color
): (Any) -> Any = { receiver ->
    when (mode) {
        // Converts the stroke to pixels as density times the dp value. For 2.dp at density 3 that
        // is 6 px, and coordinates are inset by half of it, 3 px, so the stroke's outer edge lands
        // on the bounds.
        0 -> with(receiver as CacheDrawScope) {
            // Mode 0: open outline along the side edges with rounded bottom corners
            val actualStrokeWidth = density * strokeWidth.value
            // DimensionTokens.largeSize is multiplied by density, so it is treated here as a dp
            // count.
            val cornerRadius = density * DimensionTokens.largeSize

            // Arc angles run clockwise from the positive x axis, so 180 is the box's left point
            // and 90 its bottom; sweeping -90 turns the corner. With height 100, radius 12 and a 2
            // px stroke, the left edge ends at y 88, and the arc box (1,77)-(23,99) has its left
            // point there. The arc ends at (12,99), where the bottom edge begins. The top is left
            // open.
            val path = Path().apply {
                // Start at the top of the left edge, moving down
                moveTo(actualStrokeWidth / 2, 0f)
                // Left edge
                lineTo(actualStrokeWidth / 2, size.height - cornerRadius)
                // Bottom-left rounded corner
                arcTo(
                    Rect(
                        actualStrokeWidth / 2,
                        size.height - 2 * cornerRadius + actualStrokeWidth / 2,
                        2 * cornerRadius - actualStrokeWidth / 2,
                        size.height - actualStrokeWidth / 2
                    ),
                    180f,
                    -90f,
                    false
                )
                // Bottom edge
                lineTo(size.width - cornerRadius, size.height - actualStrokeWidth / 2)
                // Bottom-right rounded corner
                arcTo(
                    Rect(
                        size.width - 2 * cornerRadius + actualStrokeWidth / 2,
                        size.height - 2 * cornerRadius + actualStrokeWidth / 2,
                        size.width - actualStrokeWidth / 2,
                        size.height - actualStrokeWidth / 2
                    ),
                    90f,
                    -90f,
                    false
                )
                // Right edge
                lineTo(size.width - actualStrokeWidth / 2, 0f)
            }

            // The returned DrawResult captures the path and width built above, so each draw only
            // strokes the existing path.
            onDrawBehind {
                BehindDrawer(path, color, actualStrokeWidth)
            }
        }
        1 -> with(receiver as CacheDrawScope) {
            // Mode 1: open outline along the side edges with rounded top corners
            val actualStrokeWidth = density * strokeWidth.value
            val cornerRadius = density * DimensionTokens.largeSize

            // This mirrors mode 0, starting at the bottom of the left edge and sweeping +90 from
            // 180 to 270 and from 270 to 360, leaving the bottom open. With radius 12 and a 2 px
            // stroke, the top-left box is (1,1)-(23,23), so the arc leaves the left edge at y 12
            // and meets the top edge at y 1.
            val path = Path().apply {
                // Start from bottom-left corner, moving upwards
                moveTo(actualStrokeWidth / 2, size.height)
                // Left edge
                lineTo(actualStrokeWidth / 2, cornerRadius)
                // Top-left rounded corner
                arcTo(
                    Rect(
                        actualStrokeWidth / 2,
                        actualStrokeWidth / 2,
                        2 * cornerRadius - actualStrokeWidth / 2,
                        2 * cornerRadius - actualStrokeWidth / 2
                    ),
                    180f,
                    90f,
                    false
                )
                // Top edge
                lineTo(size.width - cornerRadius, actualStrokeWidth / 2)
                // Top-right rounded corner
                arcTo(
                    Rect(
                        size.width - 2 * cornerRadius + actualStrokeWidth / 2,
                        actualStrokeWidth / 2,
                        size.width - actualStrokeWidth / 2,
                        2 * cornerRadius - actualStrokeWidth / 2
                    ),
                    270f,
                    90f,
                    false
                )
                // Right edge
                lineTo(size.width - actualStrokeWidth / 2, size.height)
            }

            onDrawBehind {
                BehindDrawer(path, color, actualStrokeWidth)
            }
        }
        // Unlike modes 0 and 1, this uses Dp.toPx for the width.
        2 -> with(receiver as DrawScope) {
            // Mode 2: horizontal line along the top edge
            val strokeWidthSize = strokeWidth.toPx()
            // Placing the line at half the stroke keeps its full thickness inside the top edge: a
            // 4 px stroke at y 2 spans y 0 to 4.
            val start = Offset(0f, strokeWidth.toPx() / 2)
            val end = Offset(size.width, strokeWidth.toPx() / 2)
            drawLine(color, start, end, strokeWidthSize)
            // The explicit Unit gives these DrawScope branches a result for the lambda's Any
            // return type.
            Unit
        }
        3 -> with(receiver as DrawScope) {
            // Mode 3: vertical line along the left edge
            val strokeWidthSize = strokeWidth.toPx()
            // Same half-stroke inset as mode 2, applied on x so the line hugs the left edge.
            val start = Offset(strokeWidth.toPx() / 2, 0f)
            val end = Offset(strokeWidth.toPx() / 2, size.height)
            drawLine(color, start, end, strokeWidthSize)
            Unit
        }
        else -> with(receiver as DrawScope) {
            // Full circle kept inside the bounds
            val diameter = size.minDimension - strokeWidth.toPx()
            // The circle's box starts at half the stroke, and its diameter is the smaller side
            // minus one stroke. In a 100 by 60 area with a 4 px stroke, the box is (2,2)-(58,58)
            // and the stroke spans 0 to 60. When the sides differ, the circle sits against the
            // top-left.
            val offset = strokeWidth.toPx() / 2
            drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = Offset(offset, offset),
                size = Size(diameter, diameter),
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )
            Unit
        }
    }
}
