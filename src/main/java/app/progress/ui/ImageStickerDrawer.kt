/*
 * Draws a circular progress sticker on a Compose canvas around the draw area's center: a
 * 315-degree track, a progress arc over it, then either a badge text or a primary and secondary
 * text pair, and optionally a caption image. All text comes in already measured as
 * TextLayoutResult, so this class only positions and paints it.
 */
package app.progress.ui

import utils.ViewUtils
import kotlin.math.roundToInt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class ImageStickerDrawer(
    val imageSize: Float,
    val shadowRadius: Float,
    val shadowColor: Long,
    val shadowDy: Float,
    val brushColor: Long,
    val sweepAngle: Float,
    val showBadge: Boolean,
    val labelStyle: TextLayoutResult,
    val primaryStyle: TextLayoutResult,
    val verticalGap: Int,
    val secondaryStyle: TextLayoutResult,
    val secondaryGap: Float,
    val showCaption: Boolean,
    val captionWidth: Int,
    val captionHeight: Int,
    val myPngImage: ImageBitmap
) : (DrawScope) -> Unit {
    // Positions and sizes are packed into one Long: high 32 bits for x/width, low 32 bits for y/height.
    override fun invoke(drawScope: DrawScope) {
        val labelLayout = labelStyle
        val primaryLayout = primaryStyle
        val secondaryLayout = secondaryStyle
        val imageToDraw = myPngImage
        val center = drawScope.center.packedValue
        // The arc's square is centered on the canvas: for center (200, 150) and imageSize 100 the
        // top-left is (150, 100).
        val startX = Float.fromBits((center shr 32).toInt()) - imageSize / 2
        val startY = Float.fromBits((center and 0xFFFFFFFFL).toInt()) - imageSize / 2
        // The track is painted first so the progress arc drawn next lies on top; both start at
        // shadowDy degrees and use shadowRadius as stroke width.
        drawScope.drawArc(
            Color(shadowColor.toULong()),
            shadowDy,
            315f,
            // Guess: the minified arc helper had no useCenter argument; a stroked ring uses false.
            false,
            Offset(startX, startY),
            Size(imageSize, imageSize),
            style = Stroke(width = shadowRadius, cap = StrokeCap.Round),
        )
        // Same top-left as the track, so the progress arc exactly overlays it; only its color and
        // sweep differ.
        val newCenter = drawScope.center.packedValue
        val newStartX = Float.fromBits((newCenter shr 32).toInt()) - imageSize / 2
        val newStartY = Float.fromBits((newCenter and 0xFFFFFFFFL).toInt()) - imageSize / 2
        drawScope.drawArc(
            Color(brushColor.toULong()),
            shadowDy,
            sweepAngle,
            false,
            Offset(newStartX, newStartY),
            Size(imageSize, imageSize),
            style = Stroke(width = shadowRadius, cap = StrokeCap.Round),
        )
        if (showBadge) {
            val badgeSize = labelLayout.size.packedValue
            // The half width uses Int division, so an odd width of 101 px moves the text 50 px
            // left; the badge then sits with 60% of its height above the center.
            val badgePosX = Float.fromBits((drawScope.center.packedValue shr 32).toInt()) - (badgeSize shr 32).toInt() / 2
            val badgePosY = Float.fromBits((drawScope.center.packedValue and 0xFFFFFFFFL).toInt()) - (badgeSize and 0xFFFFFFFFL).toInt() * 0.6f
            drawScope.drawText(
                labelLayout,
                topLeft = Offset(badgePosX, badgePosY),
            )
        } else {
            val labelSize = primaryLayout.size.packedValue
            val labelPosX = Float.fromBits((drawScope.center.packedValue shr 32).toInt()) - (labelSize shr 32).toInt() / 2
            // The primary text's bottom edge ends 5dp below the center, then verticalGap shifts it
            // further down.
            val labelPosY = Float.fromBits((drawScope.center.packedValue and 0xFFFFFFFFL).toInt()) -
                (labelSize and 0xFFFFFFFFL).toInt() + ViewUtils.dpToPx(5)
            drawScope.drawText(
                primaryLayout,
                topLeft = Offset(labelPosX, labelPosY + verticalGap.toFloat()),
            )
            val secondarySize = secondaryLayout.size.packedValue
            val secondaryPosX = Float.fromBits((drawScope.center.packedValue shr 32).toInt()) - (secondarySize shr 32).toInt() / 2
            // The secondary text is vertically centered secondaryGap dp below the center, plus the
            // same verticalGap as the primary text.
            val secondaryPosY = Float.fromBits((drawScope.center.packedValue and 0xFFFFFFFFL).toInt()) -
                (secondarySize and 0xFFFFFFFFL).toInt() / 2 + ViewUtils.dpToPxFloat(secondaryGap) + verticalGap.toFloat()
            drawScope.drawText(
                secondaryLayout,
                topLeft = Offset(secondaryPosX, secondaryPosY),
            )
        }
        if (showCaption) {
            val posX = Float.fromBits((drawScope.center.packedValue shr 32).toInt()) - captionWidth / 2
            val x = posX.roundToInt()
            // The top is captionHeight above where the primary text's top is placed (both add 5dp
            // and verticalGap), so the image sits just above that text; in the badge case the
            // primary height is still used.
            val posY = Float.fromBits((drawScope.center.packedValue and 0xFFFFFFFFL).toInt()) -
                captionHeight -
                (primaryLayout.size.packedValue and 0xFFFFFFFFL).toInt() + ViewUtils.dpToPxFloat(5f)
            // The whole bitmap is scaled into captionWidth by captionHeight pixels.
            drawScope.drawImage(
                imageToDraw,
                IntOffset.Zero,
                dstOffset = IntOffset(x, posY.roundToInt() + verticalGap),
                dstSize = IntSize(captionWidth, captionHeight),
            )
        }
    }
}
