/*
 * Returns a draw lambda that paints each ParagraphNumber as its index plus a dot, right-aligned at
 * a fixed padding from the canvas's right edge. The Paint is rebuilt on every call to the lambda,
 * with the style's font size converted to pixels for that scope.
 */
package app.recipe.ui

import android.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb

fun NumberLabelDrawer(
    numbers: List<ParagraphNumber>,
    textColor: Long,
    textStyle: TextStyle,
    paddingFromRightPx: Float
) = { drawScope: DrawScope ->
    val paint = Paint().apply {
        isAntiAlias = true
        // The Long is read as Compose's packed color bits, then turned into the ARGB int that
        // Paint expects.
        color = Color(textColor.toULong()).toArgb()
        textAlign = Paint.Align.RIGHT
        textSize = with(drawScope) { textStyle.fontSize.toPx() }
    }
    numbers.forEach { number ->
        val canvas = drawScope.drawContext.canvas.nativeCanvas
        // The baseline sits one text size plus 10 px below the number's top, so top 100 with size
        // 40 draws at 150.
        canvas.drawText(
            "${number.index}.",
            drawScope.size.width - paddingFromRightPx,
            number.top + paint.textSize + 10,
            paint
        )
    }
}
