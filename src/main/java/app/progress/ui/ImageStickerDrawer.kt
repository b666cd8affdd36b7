package app.progress.ui

import utils.ViewUtils
import kotlin.math.roundToInt
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws everything centered on the draw scope's center: two overlapping arcs, then either the
 * badge text or the primary and secondary text, then an optional caption image.
 */
class ImageStickerDrawer(
    val imageSize: Float,
    val shadowRadius: Float,
    val shadowColor: Long,
    val shadowDy: Float,
    val brushColor: Long,
    val sweepAngle: Float,
    val showBadge: Boolean,
    val labelStyle: U1.T_2,
    val primaryStyle: U1.T_2,
    val verticalGap: Int,
    val secondaryStyle: U1.T_2,
    val secondaryGap: Float,
    val showCaption: Boolean,
    val captionWidth: Int,
    val captionHeight: Int,
    val myPngImage: q1.d_2
) : (DrawScope) -> Unit {
    // Positions and sizes are packed into one Long: high 32 bits for x/width, low 32 bits for y/height.
    override fun invoke(drawScope: DrawScope) {
        val labelLayout = labelStyle
        val primaryLayout = primaryStyle
        val secondaryLayout = secondaryStyle
        val imageToDraw = myPngImage
        val center = drawScope.E0()
        // With center (200, 300) and imageSize 100, the square's top-left is (150, 250) and its
        // size is 100×100.
        val startX = Float.fromBits((center shr 32).toInt()) - imageSize / 2
        val startY = Float.fromBits((center and 0xFFFFFFFFL).toInt()) - imageSize / 2
        drawScope.t0(
            shadowColor,
            shadowDy,
            315f,
            (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xFFFFFFFFL),
            (imageSize.toRawBits().toLong() shl 32) or (imageSize.toRawBits().toLong() and 0xFFFFFFFFL),
            s1.k_2(shadowRadius, 0.0f, 1, 0, null, 26),
        )
        val newCenter = drawScope.E0()
        val newStartX = Float.fromBits((newCenter shr 32).toInt()) - imageSize / 2
        val newStartY = Float.fromBits((newCenter and 0xFFFFFFFFL).toInt()) - imageSize / 2
        // The brush pass reuses the shadow pass's square and style, so it paints over the shadow.
        // Drawing order matters.
        drawScope.t0(
            brushColor,
            shadowDy,
            sweepAngle,
            (newStartX.toRawBits().toLong() shl 32) or (newStartY.toRawBits().toLong() and 0xFFFFFFFFL),
            (imageSize.toRawBits().toLong() shl 32) or (imageSize.toRawBits().toLong() and 0xFFFFFFFFL),
            s1.k_2(shadowRadius, 0.0f, 1, 0, null, 26),
        )
        if (showBadge) {
            val badgeSize = labelLayout.c
            // Text width is halved in Int, so an odd width of 41 shifts by 20. Vertically, 60% of
            // the text height sits above the center: a height of 40 puts the top 24 above it.
            val badgePosX = Float.fromBits((drawScope.E0() shr 32).toInt()) - (badgeSize shr 32).toInt() / 2
            val badgePosY = Float.fromBits((drawScope.E0() and 0xFFFFFFFFL).toInt()) - (badgeSize and 0xFFFFFFFFL).toInt() * 0.6f
            U1.s_2.e(
                drawScope,
                labelLayout,
                (badgePosX.toRawBits().toLong() shl 32) or (badgePosY.toRawBits().toLong() and 0xFFFFFFFFL),
                0f,
                250,
            )
        } else {
            val labelSize = primaryLayout.c
            // The primary text's bottom lands 5dp below center, then verticalGap more. The
            // secondary text is centered on center + secondaryGap dp + verticalGap.
            val labelPosX = Float.fromBits((drawScope.E0() shr 32).toInt()) - (labelSize shr 32).toInt() / 2
            val labelPosY = Float.fromBits((drawScope.E0() and 0xFFFFFFFFL).toInt()) -
                (labelSize and 0xFFFFFFFFL).toInt() + ViewUtils.dpToPx(5)
            U1.s_2.e(
                drawScope,
                primaryLayout,
                (labelPosX.toRawBits().toLong() shl 32) or ((labelPosY + verticalGap.toFloat()).toRawBits().toLong() and 0xFFFFFFFFL),
                0f,
                250,
            )
            val secondarySize = secondaryLayout.c
            val secondaryPosX = Float.fromBits((drawScope.E0() shr 32).toInt()) - (secondarySize shr 32).toInt() / 2
            val secondaryPosY = Float.fromBits((drawScope.E0() and 0xFFFFFFFFL).toInt()) -
                (secondarySize and 0xFFFFFFFFL).toInt() / 2 + ViewUtils.dpToPxFloat(secondaryGap) + verticalGap.toFloat()
            U1.s_2.e(
                drawScope,
                secondaryLayout,
                (secondaryPosX.toRawBits().toLong() shl 32) or (secondaryPosY.toRawBits().toLong() and 0xFFFFFFFFL),
                0f,
                250,
            )
        }
        if (showCaption) {
            val posX = Float.fromBits((drawScope.E0() shr 32).toInt()) - captionWidth / 2
            val x = posX.roundToInt()
            val posY = Float.fromBits((drawScope.E0() and 0xFFFFFFFFL).toInt()) -
                captionHeight -
                (primaryLayout.c and 0xFFFFFFFFL).toInt() + ViewUtils.dpToPxFloat(5f)
            s1.g_2.Q0(
                drawScope,
                imageToDraw,
                0L,
                (x.toLong() shl 32) or ((posY.roundToInt() + verticalGap).toLong() and 0xFFFFFFFFL),
                (captionWidth.toLong() shl 32) or (captionHeight.toLong() and 0xFFFFFFFFL),
                0f,
                null,
                0,
                998,
            )
        }
    }
}
