package layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import foundation.ComposableSteps

/**
 * Padding modifiers and Spacer of compose-foundation-layout as the hand-driven ScreenComposable
 * calls them (sizes as dp values in Float, the composer passed explicitly).
 */
object LayoutKit {
    /**
     * Modifier.padding(horizontal, vertical) in the form of its Kotlin default stub: bit 0 of
     * [defaults] means [horizontal] was not given, bit 1 [vertical]; both default to 0.dp.
     */
    @JvmStatic
    fun symmetricPadding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(
            horizontal = if (defaults and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (defaults and 2 != 0) 0.dp else vertical.dp,
        )

    /** Modifier.padding(horizontal, vertical). */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** Modifier.padding(paddingValues). */
    @JvmStatic
    fun paddingValues(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)

    /** Spacer(modifier). */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) {
        ComposableSteps.spacer(composer, modifier)
    }
}
