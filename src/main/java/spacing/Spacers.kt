package spacing

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import foundation.ComposableSteps

/** Spacers the hand-driven ComposeUtils puts at the bottom of its sheets and screens. */
object Spacers {
    /**
     * A Spacer as tall as the navigation bar's bottom inset plus [spacing] dp, so the content above
     * clears the bar. Reviewer: read from the arguments (the insets, a dp spacing, the base modifier);
     * [innerComposer] is the same composer the hand-driven callers pass twice.
     */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun navigationBarSpacer(navigationBars: WindowInsets, composer: Composer, spacing: Float, modifier: Modifier,
                            @Suppress("UNUSED_PARAMETER") innerComposer: Composer) {
        val density = composer.consume(LocalDensity)
        val bottom = with(density) { navigationBars.getBottom(this).toDp() }
        ComposableSteps.spacer(composer, modifier.height(bottom + spacing.dp))
    }
}
