package app.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import strings.StringResources

/** String and font lookups for SheetRenderer's hand-driven composables (composer passed explicitly). */
object TextResources {
    /** stringResource(id) read in the composition's context. */
    @JvmStatic
    fun stringResource(composer: Composer, id: Int): String = StringResources.stringResource(composer, id)

    /** The string [id] in the composition's context (stringResource). */
    @JvmStatic
    fun string(composer: Composer, id: Int): String = StringResources.stringResource(composer, id)

    /** A font family made of the single font [font]. */
    @JvmStatic
    fun fontFamily(font: Font): FontFamily = StringResources.fontFamilyOf(font)
}
