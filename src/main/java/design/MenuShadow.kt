package design

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A soft drop shadow for popup menus, drawn behind the content in the [shape]'s outline and
 * shifted down by [offsetY]; it does not clip, so callers add it outside their clip. Guess: the
 * day menu passes 0.dp, so the blur alone (12dp, black at 12%) makes the shadow.
 */
fun Modifier.menuShadow(
    shape: Shape,
    offsetY: Dp,
    blur: Dp = 12.dp,
    color: Color = Color.Black.copy(alpha = 0.12f),
): Modifier = drawBehind {
    val outline = shape.createOutline(size, layoutDirection, this)
    drawIntoCanvas { canvas ->
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            this.color = android.graphics.Color.TRANSPARENT
            setShadowLayer(blur.toPx(), 0f, offsetY.toPx(), color.toArgb())
        }
        canvas.drawOutline(outline, paint)
    }
}
