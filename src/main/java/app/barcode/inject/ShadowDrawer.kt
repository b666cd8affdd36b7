/*
 * Draws one rounded square per draw pass. The square's side is elevation dp, it is centred
 * horizontally and raised from the vertical centre by shadowRadius dp, and its corner radius is
 * maxValue dp. Unless shadowColor equals a fixed string, it draws with BlendMode.Clear.
 */
package app.barcode.inject

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class ShadowDrawer(
    val elevation: Float,
    val shadowRadius: Float,
    val shadowColor: String,
    val maxValue: Float
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) = with(drawScope) {
        val pxValue = elevation.dp.toPx()
        val targetSize = size.width - pxValue
        val verticalInset = (size.height - pxValue) / 2f - shadowRadius.dp.toPx()

        // Packs x into the high 32 bits and y into the low 32, the layout that Offset(Long) reads;
        // for example, a 400×800 px canvas with 200 px elevation and a 50 px radius gives x 100
        // and y 250.
        val primaryRadius =
            (java.lang.Float.floatToRawIntBits(targetSize / 2f).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(verticalInset).toLong() and 0xFFFFFFFFL)

        val isPrimaryShadow = shadowColor == "5opwhor0jPbkIyBN1HYumTdfxIe2"
        val colorValue = Color.Transparent
        val primaryInset =
            (java.lang.Float.floatToRawIntBits(maxValue.dp.toPx()).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(maxValue.dp.toPx()).toLong() and 0xFFFFFFFFL)
        // Both halves hold pxValue, so the size is a square; primaryInset likewise gives equal x
        // and y corner radii.
        val secondaryInset =
            (java.lang.Float.floatToRawIntBits(pxValue).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(pxValue).toLong() and 0xFFFFFFFFL)

        if (isPrimaryShadow) {
            drawRoundRect(colorValue, Offset(primaryRadius), Size(secondaryInset), CornerRadius(primaryInset))
        } else {
            // As OverlayLineDrawer: BlendMode.Clear cuts the window out of the background.
            drawRoundRect(colorValue, Offset(primaryRadius), Size(secondaryInset), CornerRadius(primaryInset), blendMode = BlendMode.Clear)
        }
    }
}
