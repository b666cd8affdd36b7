package strings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/**
 * Resource lookups for the hand-driven composables (ProgressLambda, glide.ComposeUtils) that pass
 * their Composer explicitly: the same results as Compose's stringResource(id) and FontFamily(font).
 */
object StringResources {

    /** The string [id] from the composition's LocalContext (what stringResource(id) reads). */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun stringResource(composer: Composer, id: Int): String =
        composer.consume(LocalContext).resources.getString(id)

    /** A font family made of the single font [font]. */
    @JvmStatic
    fun fontFamilyOf(font: Font): FontFamily = FontFamily(font)
}
