package app.ui.utils

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.TextUnit

/** The app's text sizes (TextSizes.scaledSp) for hand-driven composables that pass their composer. */
object TextSizeUtils {
    /** [size] in sp, following the user's font scale. */
    @JvmStatic
    fun scaledTextSize(composer: Composer, size: Int): TextUnit = TextSizes.scaledSp(size)
}
