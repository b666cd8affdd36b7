package res

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** Compose resource helpers as WeightScreens calls them for its text styles. */
object ResourceHelpers {

    /** A font family made of the single font [font] (what strings.StringResources.fontFamilyOf does). */
    @JvmStatic
    fun fontFamily(font: Font): FontFamily = FontFamily(font)
}
