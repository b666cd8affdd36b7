package app.ui.utils

import androidx.compose.ui.unit.TextUnit

/**
 * The app's text size helper (scaledSp in ComposeModifiers.kt) under the names the screens call it
 * by: scaledSp(14), scaled(14), textSize(14) and fontSize(14) all give 14 sp, which follows the
 * user's font scale.
 */
// Tamaños de texto en sp con los nombres que usan las pantallas
object TextSizes {
    @JvmStatic
    fun scaledSp(size: Int): TextUnit = app.ui.utils.scaledSp(size)

    @JvmStatic
    fun scaled(size: Int): TextUnit = scaledSp(size)

    @JvmStatic
    fun textSize(size: Int): TextUnit = scaledSp(size)

    @JvmStatic
    fun fontSize(size: Int): TextUnit = scaledSp(size)
}
