package com.dalrivo.technologies.Draleto.refactor.core.bases

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.res.colorResource
import com.dalrivo.technologies.Draleto.R

/**
 * Loading placeholder drawn over the content: the content is drawn, then [shape] is filled with a
 * band of the shimmer colour sweeping from left to right (1.2 s, repeating). [brush] replaces the
 * moving band when given (callers pass null). Used on cards and texts while their data loads.
 */
@Composable
fun Modifier.shimmerForegroundEffect(shape: Shape = RectangleShape, brush: Brush? = null): Modifier {
    val base = colorResource(R.color.colorShimmerGradientStart)
    val progress = rememberShimmerProgress()
    return this.drawWithContent {
        drawContent()
        val fill = brush ?: shimmerBand(
            listOf(base.copy(alpha = 0.25f), base.copy(alpha = 0.6f), base.copy(alpha = 0.25f)),
            progress.value,
            size
        )
        drawOutline(shape.createOutline(size, layoutDirection, this), fill)
    }
}

/** The sweep of the shimmer band that both shimmer effects draw: 0 to 1 over 1.2 s, repeating. */
@Composable
internal fun rememberShimmerProgress(): State<Float> =
    rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerProgress"
    )

/** The band of [colors] at [progress] over [size]: it starts one width left of the shape and ends one width right of it. */
internal fun shimmerBand(colors: List<Color>, progress: Float, size: Size): Brush {
    val x = (progress * 3f - 1f) * size.width
    return Brush.linearGradient(colors = colors, start = Offset(x - size.width, 0f), end = Offset(x, size.height))
}
