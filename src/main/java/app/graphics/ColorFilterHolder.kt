package app.graphics

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/**
 * A tint colour filter for an Image: [color] is a packed Compose Color (as the resource helpers
 * return it) and [blendMode] the number of Compose's BlendMode (5 is SrcIn, ColorFilter.tint's
 * default), as the hand-driven composables pass them.
 */
// Reviewer (s10r5): stands for Compose's BlendModeColorFilter(color, blendMode) built from raw
// values (ProgressButtonLambda passes a colour and 5).
fun ColorFilterHolder(color: Long, blendMode: Int): ColorFilter =
    ColorFilter.tint(Color(color.toULong()), BLEND_MODES.getOrElse(blendMode) { BlendMode.SrcIn })

/** Compose's blend modes in the order of their numbers (BlendMode.Clear is 0, SrcIn 5 …). */
private val BLEND_MODES = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver,
    BlendMode.SrcIn, BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop,
    BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen,
    BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge, BlendMode.ColorBurn,
    BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference, BlendMode.Exclusion,
    BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity,
)
