/*
 * Paints a filled circle and a 4-pixel ring just inside it, with radii taken from dotSpacing and
 * colours from the packed long values.
 */
package app.calendar.gesture

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Canvas onDraw: a filled dot with an outlined ring drawn just inside its edge.
 */
class CanvasDrawLambda(
    val dotSpacing: Float,
    val startYOffset: Int,
    val smallDotSize: Long,
    val largeDotSize: Long
) : Function1<DrawScope, Any?> {
    override fun invoke(drawScope: DrawScope): Any? {
        // The radius is half of dotSpacing in dp, converted to pixels. With dotSpacing 10 this
        // gives 5dp here and 4.5dp for the ring.
        drawScope.drawCircle(color = Color(smallDotSize.toULong()), radius = drawScope.run {
            dotSpacing.dp.toPx()
        } / 2f)
        drawScope.drawCircle(color = Color(largeDotSize.toULong()), radius = drawScope.run {
            (dotSpacing - 1).dp.toPx()
        } / 2f, style = Stroke(width = 4.0f))
        return Unit
    }
}
