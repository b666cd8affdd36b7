package layout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import foundation.ComposableSteps

/**
 * The padding modifiers and Spacer of compose-foundation-layout as the hand-driven ComposeUtils
 * calls them: the modifier first, paddings as dp values in Float, and the Kotlin default-stub mask
 * where the call passes one (a set bit means that argument was not given: 0.dp).
 */
object Paddings {
    /** Modifier.padding(horizontal, vertical); bit 0 of [defaults]: horizontal not given, bit 1: vertical. */
    @JvmStatic
    fun horizontalPadding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(
            horizontal = if (defaults and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (defaults and 2 != 0) 0.dp else vertical.dp,
        )

    /** Modifier.padding(all). */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** Modifier.padding(start, top, end, bottom); bits 0..3 of [defaults] mark the ones not given. */
    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            start = if (defaults and 1 != 0) 0.dp else start.dp,
            top = if (defaults and 2 != 0) 0.dp else top.dp,
            end = if (defaults and 4 != 0) 0.dp else end.dp,
            bottom = if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    /** Modifier.systemBarsPadding(). */
    @JvmStatic
    fun systemBarsPadding(modifier: Modifier): Modifier = modifier.systemBarsPadding()

    /** Spacer(modifier). */
    @JvmStatic
    fun Spacer(composer: Composer, modifier: Modifier) {
        ComposableSteps.spacer(composer, modifier)
    }
}
