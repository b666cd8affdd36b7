package app.recipe.ui

import android.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle

fun NumberLabelDrawer(
    numbers: List<ParagraphNumber>,
    textColor: Long,
    textStyle: TextStyle,
    paddingFromRightPx: Float
) = { drawScope: DrawScope ->
    val paint = Paint().apply {
        isAntiAlias = true
        color = q1.A_2.E(textColor)
        textAlign = Paint.Align.RIGHT
        textSize = drawScope.K0(textStyle.a.b)
    }
    numbers.forEach { number ->
        val canvas = q1.b_2.b(drawScope.q0().i())
        canvas.drawText(
            "${number.index}.",
            (drawScope.g() shr 32).toInt()
                .let { java.lang.Float.intBitsToFloat(it) } - drawScope.o0(paddingFromRightPx),
            number.top + paint.textSize + 10,
            paint
        )
    }
}
