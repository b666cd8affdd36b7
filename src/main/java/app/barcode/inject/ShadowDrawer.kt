package app.barcode.inject

import app.draw.DrawScope2
import app.graphics.ColorValue

internal class ShadowDrawer(
    val elevation: Float,
    val shadowRadius: Float,
    val shadowColor: String,
    val maxValue: Float
) : (DrawScope2) -> Unit {
    override fun invoke(drawScope: DrawScope2) {
        val pxValue = drawScope.toPx(elevation)
        // The upper 32 bits of size hold one float and the lower 32 another; both are reduced by
        // the elevation in px.
        val targetSize = java.lang.Float.intBitsToFloat((drawScope.size shr 32).toInt()) - pxValue
        val verticalInset = (java.lang.Float.intBitsToFloat((drawScope.size and 0xFFFFFFFFL).toInt()) - pxValue) / 2f - drawScope.dpToPx(shadowRadius)

        // Packs half of targetSize into the high 32 bits and verticalInset into the low 32 bits,
        // the same layout as size.
        val primaryRadius =
            (java.lang.Float.floatToRawIntBits(targetSize / 2f).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(verticalInset).toLong() and 0xFFFFFFFFL)

        val isPrimaryShadow = shadowColor == "5opwhor0jPbkIyBN1HYumTdfxIe2"
        val colorValue = ColorValue.fillColor
        // Both halves hold the same value, so the two components match.
        val primaryInset =
            (java.lang.Float.floatToRawIntBits(drawScope.toPx(maxValue)).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(drawScope.toPx(maxValue)).toLong() and 0xFFFFFFFFL)
        val secondaryInset =
            (java.lang.Float.floatToRawIntBits(pxValue).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(pxValue).toLong() and 0xFFFFFFFFL)

        // The two branches differ only in the last argument, 240 versus 112.
        if (isPrimaryShadow) {
            DrawScope2.drawRoundRect(drawScope, colorValue, primaryRadius, secondaryInset, primaryInset, null, 240)
        } else {
            DrawScope2.drawRoundRect(drawScope, colorValue, primaryRadius, secondaryInset, primaryInset, null, 112)
        }
    }
}
