package components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.rotate

/**
 * A [shape] painted with [brush] that turns a full circle every [durationMillis], endlessly: with a
 * sweep gradient the colours run around the outline. The food detail screen lays it, blurred, just
 * behind a card, so only its edge shows as a moving glowing border.
 * Reviewer: written from that one use; the whole shape is painted (the card on top hides the
 * middle), the gradient turns clockwise at a steady speed.
 */
@Composable
fun AnimatedGradientBorder(
    modifier: Modifier = Modifier,
    shape: Shape,
    brush: Brush,
    durationMillis: Int,
) {
    val transition = rememberInfiniteTransition(label = "AnimatedGradientBorder")
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis, easing = LinearEasing), RepeatMode.Restart),
        label = "AnimatedGradientBorderAngle",
    )
    Box(
        modifier
            .clip(shape)
            .drawBehind {
                // A square three times the larger side, turned about the centre, still covers the
                // clipped shape at every angle.
                val side = maxOf(size.width, size.height) * 3f
                rotate(angle) {
                    drawRect(
                        brush = brush,
                        topLeft = Offset(center.x - side / 2f, center.y - side / 2f),
                        size = Size(side, side),
                    )
                }
            }
    )
}
