package app.actions

import app.brush.ColorLookup
import app.cache.DrawCacheScope
import app.drawing.ContentDrawScope
import app.drawing.DrawScope2
import app.drawing.StrokeStyle
import app.geometry.Offset3
import app.graphics.ColorValue
import app.node.NodeDrawScope
import app.plan2.DrawBehindLines

// Offsets and sizes are packed into a Long: x in the high 32 bits, y in the low 32 bits.
class BorderDrawLambda(
    private val radiusDp: Float,
    private val strokeDp: Float,
    private val mode: Int,
    private val color: Long,
) : Function1<Any, Any> {
    /**
     * This constructor always selects mode 2, the single-arc drawing.
     */
    constructor(color: Long, radiusDp: Float, strokeDp: Float) : this(radiusDp, strokeDp, 2, color)

    /**
     * Mode 0 draws content plus border, mode 1 builds a cached gradient brush, and any other mode
     * draws one arc.
     */
    override fun invoke(drawScope: Any): Any {
        when (mode) {
            0 -> {
                val drawScope = drawScope as ContentDrawScope
                val drawContent = drawScope as NodeDrawScope
                // Content is drawn first, so the border is painted over it.
                drawContent.drawContent()
                val radius =  drawContent.toPx(radiusDp)
                // Lines are inset by half the stroke so the stroke stays inside the bounds.
                val radiusOffset = radius / 2.0f

                val maxWidth = java.lang.Float.intBitsToFloat((drawContent.canvasScope.size() and 4294967295L).toInt()) - radiusOffset
                val maxHeight = java.lang.Float.intBitsToFloat((drawContent.canvasScope.size() shr 32).toInt()) - radiusOffset

                val maxHorizontal = (java.lang.Float.intBitsToFloat((drawContent.canvasScope.size() shr 32).toInt()) - radius) / 2.0f

                // Negatives are clamped to zero, so maxRadius is never negative and the clamp
                // range below is never inverted.
                val safeWidth = if (maxHorizontal < 0.0f) 0.0f else maxHorizontal

                val maxVertical = java.lang.Float.intBitsToFloat((drawContent.canvasScope.size() and 4294967295L).toInt()) - radius

                val safeHeight = if (maxVertical < 0.0f) 0.0f else maxVertical

                // Example: high bits 100, low bits 40, 4 px stroke gives inset 2, 48 and 36, so
                // maxRadius is 36.
                val maxRadius = Math.min(safeWidth, safeHeight)

                val borderRadius =
                    drawContent.toPx(strokeDp).coerceIn(0.0f, maxRadius)

                val diameter = borderRadius * 2.0f

                DrawScope2.drawLine(
                    drawScope,
                    color,
                    (java.lang.Float.floatToRawIntBits(radiusOffset + borderRadius).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                        maxWidth
                    ).toLong() and 4294967295L),
                    (java.lang.Float.floatToRawIntBits(maxHeight - borderRadius).toLong()
                            shl 32) or (java.lang.Float.floatToRawIntBits(maxWidth).toLong() and 4294967295L),
                    radius,
                    null,
                    496
                )
                // Corner arcs are drawn only when the clamped radius is positive; a zero radius
                // leaves just the line.
                if (borderRadius > 0.0f) {
                    val fillWidth = maxWidth - diameter

                    drawContent.drawArc(
                        color,
                        180.0f,
                        -90.0f,
                        (java.lang.Float.floatToRawIntBits(radiusOffset).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                            fillWidth
                        ).toLong() and 4294967295L),
                        (java.lang.Float.floatToRawIntBits(diameter).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                            diameter
                        ).toLong() and 4294967295L),
                        StrokeStyle(radius, 0.0f, 0, 0, null, 30)
                    )


                    drawContent.drawArc(
                        color, 90.0f, -90.0f,
                        (java.lang.Float.floatToRawIntBits(maxHeight - diameter).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                            fillWidth
                        ).toLong() and 4294967295L),
                        (java.lang.Float.floatToRawIntBits(diameter).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                            diameter
                        ).toLong() and 4294967295L),
                        StrokeStyle(radius, 0.0f, 0, 0, null, 30)
                    )
                }
                return Unit
            }
            1 -> {
                val drawScope = drawScope as DrawCacheScope
                // Mode 1 converts radiusDp and strokeDp to pixels with the density.
                val radius =  drawScope.density() * radiusDp
                val defaultLineHeight = drawScope.density() * strokeDp


                // Colour fades in from transparent over radius before x = 0 and fades out over
                // radius past the width.
                val brush = DrawBehindLines(
                    ColorLookup.horizontalGradient(listOf(ColorValue(ColorValue.transparent),
                        ColorValue(color)),
                        -radius,
                         0.0f,
                        8),
                         radius,
                         defaultLineHeight,
                    ColorLookup.horizontalGradient(listOf(ColorValue(color), ColorValue(ColorValue.transparent)),
                        java.lang.Float.intBitsToFloat((drawScope.cacheParams.size() shr 32).toInt()).toFloat(),
                        java.lang.Float.intBitsToFloat((drawScope.cacheParams.size() shr 32).toInt()).toFloat() + radius,
                        8))
                // The brush is built outside onDrawBehind, so each draw reuses it.
                return drawScope.onDrawBehind { drawBehindScope -> brush.invoke(drawBehindScope) }
            }
            else -> {
                val drawScope =  drawScope as DrawScope2

                // Here radiusDp is used raw, without density, as the stroke width. Example: min
                // dimension 48 and radiusDp 4 give an inset of 2 and an arc size of 44.
                val radius = Offset3.minDimension(drawScope.size()) - radiusDp
                val lineRadius =  radiusDp / 2

                drawScope.drawArc(
                    color,
                     0.0f,
                    strokeDp,
                    (java.lang.Float.floatToRawIntBits(lineRadius).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                        lineRadius
                    ).toLong() and 4294967295L),
                    (java.lang.Float.floatToRawIntBits(radius).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                        radius
                    ).toLong() and 4294967295L),
                    StrokeStyle(radiusDp, 0.0f, 1, 0, null, 26)
                )
                return Unit
            }
        }
    }
}
