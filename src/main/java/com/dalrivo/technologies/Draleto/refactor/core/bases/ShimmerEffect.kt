package com.dalrivo.technologies.Draleto.refactor.core.bases

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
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
    val progress = rememberShimmerProgress()
    return this.drawBehind {
        // A gradient needs two colours: a single shade is repeated, none draws nothing.
        val colors = when (shimmerColorShades.size) {
            0 -> listOf(Color.Transparent, Color.Transparent)
            1 -> shimmerColorShades + shimmerColorShades
            else -> shimmerColorShades
        }
        val fill = shimmerBand(colors, progress.value, size)
        drawOutline(shape.createOutline(size, layoutDirection, this), fill)
    }
}
