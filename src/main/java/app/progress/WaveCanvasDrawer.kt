package app.progress

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws four gradient-filled rectangles onto the canvas. Each gradient runs from
 * [colorStart] to [colorEnd] and is centred on the left or right edge at a different
 * height, shifted up by [radius] * 0.9; [dark] narrows the first two gradients.
 */
class WaveCanvasDrawer(
    val radius: Float,
    val colorStart: Long,
    val colorEnd: Long,
    val dark: Boolean,
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        // The draw size packs width and height as two float bit patterns.
        val width = Float.fromBits((scope.size.packedValue shr 32).toInt())
        // The low 32 bits hold the height and the high 32 bits the width. Each gradient centre is
        // packed the same way: x high, y low.
        val height = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt())
        // With height 800 and radius 100, the shift is 90. The first centre sits at y = 80 - 90 =
        // -10, above the top edge, and the fourth at 1120 - 90 = 1030, below the bottom.
        val shift = radius * 0.9f
        // First wave
        val firstBrush: Brush = Brush.radialGradient(
            listOf(Color(colorStart.toULong()), Color(colorEnd.toULong())),
            Offset(0.0f, 0.1f * height - shift),
            width * (if (dark) 0.7f else 0.9f),
        )
        scope.drawRect(firstBrush)
        // Second wave
        val secondBrush: Brush = Brush.radialGradient(
            listOf(Color(colorStart.toULong()), Color(colorEnd.toULong())),
            Offset(width, 0.5f * height - shift),
            (if (dark) 0.9f else 1.0f) * width,
        )
        scope.drawRect(secondBrush)
        // Third wave
        val spread = width * 0.8f
        val thirdBrush: Brush = Brush.radialGradient(
            listOf(Color(colorStart.toULong()), Color(colorEnd.toULong())),
            Offset(0.0f, 0.9f * height - shift),
            spread,
        )
        scope.drawRect(thirdBrush)
        // Fourth wave
        val fourthBrush: Brush = Brush.radialGradient(
            listOf(Color(colorStart.toULong()), Color(colorEnd.toULong())),
            Offset(width, height * 1.4f - shift),
            spread,
        )
        scope.drawRect(fourthBrush)
    }
}
