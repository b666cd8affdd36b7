package paint

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/** Compose's BlendMode values in the order of their int ids (BlendMode.SrcIn is 5). */
private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn,
    BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor,
    BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten,
    BlendMode.ColorDodge, BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
    BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color,
    BlendMode.Luminosity,
)

/**
 * ColorFilter.tint(color, blendMode) (a BlendModeColorFilter) as ScreenComposable builds it: the
 * color as its packed long, the blend mode as its int id (5 = SrcIn, tint's default).
 */
fun TintFilter(color: Long, blendMode: Int): ColorFilter =
    ColorFilter.tint(Color(color.toULong()), blendModes[blendMode])

/** SolidColor(color): a one-color Brush, the color as its packed long. */
fun SolidColor(color: Long): Brush = androidx.compose.ui.graphics.SolidColor(Color(color.toULong()))
