package app.paywall

import android.graphics.DashPathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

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
        val drawScope = `$this$drawBehind` as DrawScope
        // Both branches compute the same values, so every style produces the same drawing.
        when (style) {
            0, 1, 2, 3 -> {
                val y = drawScope.o0(startOffset)
                // Corner radius packs the same float bits into the high and low halves of a Long
                val cornerRadius = (y.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L)
                // The background is filled first so that the dashed border is drawn on top of it.
                s1.g_2.D(drawScope, color, 0L, drawScope.g(), cornerRadius, null, 242)
                val path = q1.i_2.a()
                val rect = U9.b_2.o(0L, drawScope.g())
                // Uses the same packing as cornerRadius; the mask drops sign extension from
                // toLong. For example, y = 8f has bits 0x41000000, which packs to
                // 0x4100000041000000.
                val bits = y.toRawBits().toLong()
                q1.f_2.c(
                    path,
                    V7.b_2.a0((y.toRawBits().toLong() and 4294967295L) or (bits shl 32), rect),
                )
                // These are the on and off dash lengths, exactly one pair; phase 0 starts the
                // first dash at the start of the path.
                val floatArray = floatArrayOf(drawScope.o0(dashOn), drawScope.o0(dashOff))
                val pathEffect = q1.g_2(DashPathEffect(floatArray, 0.0f))
                // The stroke width is converted the same way as the dash lengths, and the dash
                // effect is carried in the stroke style.
                val strokeStyle = s1.k_2(drawScope.o0(strokeWidth), 0.0f, 0, 0, pathEffect, 14)
                s1.g_2.e0(drawScope, path, strokeColor, strokeStyle, 52)
            }
            else -> {
                val y = drawScope.o0(startOffset)
                val bits = y.toRawBits().toLong()
                val lowBits = y.toRawBits()
                s1.g_2.D(
                    drawScope,
                    color,
                    0L,
                    drawScope.g(),
                    (bits shl 32) or (lowBits.toLong() and 4294967295L),
                    null,
                    242,
                )
                val path = q1.i_2.a()
                val rect = U9.b_2.o(0L, drawScope.g())
                q1.f_2.c(
                    path,
                    V7.b_2.a0(
                        (y.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L),
                        rect,
                    ),
                )
                val floatArray = floatArrayOf(drawScope.o0(dashOn), drawScope.o0(dashOff))
                val pathEffect = q1.g_2(DashPathEffect(floatArray, 0.0f))
                val strokeStyle = s1.k_2(drawScope.o0(strokeWidth), 0.0f, 0, 0, pathEffect, 14)
                s1.g_2.e0(drawScope, path, strokeColor, strokeStyle, 52)
            }
        }
    }
}
