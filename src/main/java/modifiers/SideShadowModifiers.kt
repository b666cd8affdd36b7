@file:JvmName("SideShadowModifiers")

package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.actions.BorderDrawLambda

/**
 * Soft side shadows of a list row: [color] fades in over [shadowWidth] outside the start edge and
 * fades out over the same width past the end edge; [lineWidth] is the height of the bars' draw
 * area as BorderDrawLambda's mode 1 takes it. The brushes are built once per size (drawWithCache)
 * and drawn behind the content. Both widths are in dp; BorderDrawLambda converts them with the
 * density.
 */
fun Modifier.drawSideShadows(shadowWidth: Dp, lineWidth: Dp, color: Color): Modifier =
    this.drawWithCache {
        BorderDrawLambda(shadowWidth.value, lineWidth.value, 1, color.value.toLong()).invoke(this) as DrawResult
    }
