/*
 * Paints a filled rounded rectangle over the whole draw area, then strokes a dashed outline along
 * the same rounded bounds, for use as a drawBehind block. All sizes arrive in dp and are turned
 * into pixels with the scope's density at draw time, so the result follows the screen density.
 * Colors arrive as packed Long values. Both style branches draw the same two layers in the same
 * order, fill first, so the dashes sit on top of the fill.
 */
package app.paywall

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Draws a rounded background with a dashed rounded border behind content.
 */
class DashedLineDrawer(
    val startOffset: Float,
    val color: Long,
    val dashOn: Float,
    val dashOff: Float,
    val strokeColor: Long,
    val strokeWidth: Float,
    val style: Int,
) : (Any?) -> Unit {

    override fun invoke(`$this$drawBehind`: Any?) {
        // The receiver comes in untyped and must be a DrawScope; any other value throws
        // ClassCastException.
        val drawScope = `$this$drawBehind` as DrawScope
        when (style) {
            0, 1, 2, 3 -> {
                // Corner radius in pixels, used for both axes; for example, 12 dp at density 2
                // gives 24 px.
                val y = with(drawScope) { startOffset.dp.toPx() }
                // Corner radius packs the same float bits into the high and low halves of a Long
                val cornerRadius = CornerRadius(y, y)
                drawScope.drawRoundRect(Color(color.toULong()), Offset.Zero, drawScope.size, cornerRadius)
                val path = Path()
                val rect = Rect(Offset.Zero, drawScope.size)
                val bits = y.toRawBits().toLong()
                path.addRoundRect(
                    RoundRect(rect, CornerRadius(y, y)),
                )
                // The dash intervals are the on length, then the gap length, in pixels, with phase
                // 0 so the pattern starts at the path origin.
                val floatArray = floatArrayOf(with(drawScope) { dashOn.dp.toPx() }, with(drawScope) { dashOff.dp.toPx() })
                val pathEffect = PathEffect.dashPathEffect(floatArray, 0.0f)
                // The stroke is centered on the path edge, so half its width falls outside the
                // drawn bounds.
                val strokeStyle = Stroke(width = with(drawScope) { strokeWidth.dp.toPx() }, pathEffect = pathEffect)
                drawScope.drawPath(path, Color(strokeColor.toULong()), style = strokeStyle)
            }
            else -> {
                val y = with(drawScope) { startOffset.dp.toPx() }
                val bits = y.toRawBits().toLong()
                val lowBits = y.toRawBits()
                drawScope.drawRoundRect(
                    Color(color.toULong()),
                    Offset.Zero,
                    drawScope.size,
                    CornerRadius(Float.fromBits((bits shr 32).toInt()), Float.fromBits(lowBits)),
                )
                val path = Path()
                val rect = Rect(Offset.Zero, drawScope.size)
                path.addRoundRect(
                    RoundRect(
                        rect,
                        CornerRadius(y, y),
                    ),
                )
                val floatArray = floatArrayOf(with(drawScope) { dashOn.dp.toPx() }, with(drawScope) { dashOff.dp.toPx() })
                val pathEffect = PathEffect.dashPathEffect(floatArray, 0.0f)
                val strokeStyle = Stroke(width = with(drawScope) { strokeWidth.dp.toPx() }, pathEffect = pathEffect)
                drawScope.drawPath(path, Color(strokeColor.toULong()), style = strokeStyle)
            }
        }
    }
}
