package app.foundation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import foundation.ComposableSteps

/** Backgrounds, borders and images as AnimatedPlanContent calls them: colors as packed longs, dp as Float. */
object BackgroundModifiers {
    /** Modifier.background(color, shape). */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        foundation.FoundationKit.background(modifier, color, shape)

    /** Modifier.border(width.dp, color, shape). */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        foundation.FoundationKit.border(modifier, width, color, shape)

    /** The same with the color as a Color (SheetRenderer's field colors). */
    @JvmStatic
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier =
        modifier.border(width.dp, color, shape)

    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter); [defaults] is its $default mask. */
    @JvmStatic
    fun image(painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?,
              contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int,
              defaults: Int) =
        ComposableSteps.image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter,
            composer, changed, defaults)
}
