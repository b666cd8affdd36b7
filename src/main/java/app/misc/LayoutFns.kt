package app.misc

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import foundation.ComposableSteps

/**
 * Layout helpers with the composer passed explicitly, as the hand-driven composables that import
 * app.misc.LayoutFns call them. Only what a checked caller uses is here (ProgressButtonLambda).
 */
object LayoutFns {
    /** Spacer(modifier): an empty box that takes only the space its modifier gives it. */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = ComposableSteps.spacer(composer, modifier)
}
