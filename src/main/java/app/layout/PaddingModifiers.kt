package app.layout

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import foundation.ComposableSteps

/** Paddings and spacers as AnimatedPlanContent calls them: the modifier first, dp values as Float. */
object PaddingModifiers {

    /**
     * Modifier.padding(start, top, end, bottom) in the form of its Kotlin default stub: a set bit of
     * [defaults] (bit 0 start ... bit 3 bottom) means that side was not given (0.dp).
     */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier {
        fun side(bit: Int, value: Float) = if (defaults and (1 shl bit) != 0) 0.dp else value.dp
        return modifier.padding(start = side(0, start), top = side(1, top), end = side(2, end), bottom = side(3, bottom))
    }

    /** Modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp). */
    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** The same in the form of its default stub: bit 0 of [defaults] horizontal not given, bit 1 vertical. */
    @JvmStatic
    fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(
            horizontal = if (defaults and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (defaults and 2 != 0) 0.dp else vertical.dp,
        )

    /** Spacer(modifier). */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = ComposableSteps.spacer(composer, modifier)
}
