package com.dalrivo.technologies.Draleto.refactor.core.bases

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/**
 * Loading placeholder drawn under the content: [shape] is filled with a gradient of
 * [shimmerColorShades] that sweeps from left to right (1.2 s, repeating), as in
 * [shimmerForegroundEffect]. Used on the banner placeholders while their data loads.
 */
@Composable
fun Modifier.shimmerEffect(shape: Shape, shimmerColorShades: List<Color>): Modifier {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerProgress"
    )
    return this.drawBehind {
        val width = size.width
        // The band starts one width left of the shape and ends one width right of it.
        val x = (progress.value * 3f - 1f) * width
        val fill = Brush.linearGradient(
            // A gradient needs two colours: a single shade is repeated, none draws nothing.
            colors = when (shimmerColorShades.size) {
                0 -> listOf(Color.Transparent, Color.Transparent)
                1 -> shimmerColorShades + shimmerColorShades
                else -> shimmerColorShades
            },
            start = Offset(x - width, 0f),
            end = Offset(x, size.height)
        )
        drawOutline(shape.createOutline(size, layoutDirection, this), fill)
    }
}
