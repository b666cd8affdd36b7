package app.progress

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
        val width = Float.fromBits((scope.g() shr 32).toInt())
        // The low 32 bits hold the height and the high 32 bits the width. Each gradient centre is
        // packed the same way: x high, y low.
        val height = Float.fromBits((scope.g() and 0xffffffffL).toInt())
        // With height 800 and radius 100, the shift is 90. The first centre sits at y = 80 - 90 =
        // -10, above the top edge, and the fourth at 1120 - 90 = 1030, below the bottom.
        val shift = radius * 0.9f
        // First wave
        val firstBrush: q1.K_2 = l0.x1_2.j(
            listOf(q1.r_2(colorStart), q1.r_2(colorEnd)),
            (0.0f.toRawBits().toLong() shl 32) or ((0.1f * height - shift).toRawBits().toLong() and 0xffffffffL),
            width * (if (dark) 0.7f else 0.9f),
        )
        s1.g_2.I(scope, firstBrush, 0L, 0L, 0.0f, null, 0, 126)
        // Second wave
        val secondBrush: q1.K_2 = l0.x1_2.j(
            listOf(q1.r_2(colorStart), q1.r_2(colorEnd)),
            (width.toRawBits().toLong() shl 32) or ((0.5f * height - shift).toRawBits().toLong() and 0xffffffffL),
            (if (dark) 0.9f else 1.0f) * width,
        )
        s1.g_2.I(scope, secondBrush, 0L, 0L, 0.0f, null, 0, 126)
        // Third wave
        val spread = width * 0.8f
        val thirdBrush: q1.K_2 = l0.x1_2.j(
            listOf(q1.r_2(colorStart), q1.r_2(colorEnd)),
            (0.0f.toRawBits().toLong() shl 32) or ((0.9f * height - shift).toRawBits().toLong() and 0xffffffffL),
            spread,
        )
        s1.g_2.I(scope, thirdBrush, 0L, 0L, 0.0f, null, 0, 126)
        // Fourth wave
        val fourthBrush: q1.K_2 = l0.x1_2.j(
            listOf(q1.r_2(colorStart), q1.r_2(colorEnd)),
            (width.toRawBits().toLong() shl 32) or ((height * 1.4f - shift).toRawBits().toLong() and 0xffffffffL),
            spread,
        )
        s1.g_2.I(scope, fourthBrush, 0L, 0L, 0.0f, null, 0, 126)
    }
}
