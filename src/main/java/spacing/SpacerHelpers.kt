package spacing

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.shortcuts.ComposeShortcuts

/** Spacer steps of ProgressLambda's hand-driven dialog. */
object SpacerHelpers {
    /** A Spacer [spacing] dp high on [spacerModifier], then [modifier] filled to [fraction] of the width. */
    @JvmStatic
    fun spacerThenFillWidth(spacerModifier: Modifier, spacing: Float, composer: Composer, modifier: Modifier,
                            fraction: Float): Modifier =
        ComposeShortcuts.spacedModifier(spacerModifier, spacing, composer, modifier, fraction)
}
