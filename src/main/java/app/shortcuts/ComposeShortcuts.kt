package app.shortcuts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ComposeNodeUpdater
import foundation.ComposableSteps

/** Steps the hand-driven AnimatedPlanContent repeats for each of its layout nodes. */
object ComposeShortcuts {

    /**
     * The composite key hash step then the per-pass reconcile of a new or reused layout node
     * (Updater.set(hash, SetCompositeKeyHash), then Updater.reconcile(onInit)).
     */
    @JvmStatic
    fun <T> setKeyHashAndInit(hash: Int, composer: Composer, setKeyHash: T.(Int) -> Unit, initComposer: Composer,
                              onInit: T.() -> Unit) {
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setKeyHash)
        ComposeNodeUpdater.reconcile(initComposer, onInit)
    }

    /**
     * Emits a Spacer [spacing] dp high on [spacerModifier], then gives [modifier] filled to
     * [fraction] of the width for the content below it.
     * Reviewer (s10r1): read from the call (spacing, composer, modifier, 1.0f) and its comment
     * ("a 5 gap"); ProgressLambda's SpacerHelpers.spacerThenFillWidth has the same form.
     */
    @JvmStatic
    fun spacedModifier(spacerModifier: Modifier, spacing: Float, composer: Composer, modifier: Modifier,
                       fraction: Float): Modifier {
        ComposableSteps.spacer(composer, spacerModifier.height(spacing.dp))
        return modifier.fillMaxWidth(fraction)
    }
}
