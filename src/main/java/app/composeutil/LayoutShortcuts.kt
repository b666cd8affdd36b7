package app.composeutil

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.runtime.end
import app.shortcuts.ComposeShortcuts
import foundation.ComposableSteps

/** Steps SheetRenderer's hand-driven layouts repeat, under the names it calls them by. */
object LayoutShortcuts {

    /** A Spacer [height] dp high, then the group [state] has open is closed (end(isNode): the column node). */
    @JvmStatic
    fun spacerAndEnd(modifier: Modifier, height: Float, composer: Composer, state: Composer, isNode: Boolean) {
        ComposableSteps.spacer(composer, modifier.height(height.dp))
        state.end(isNode)
    }

    /** A Spacer [spacing] dp high, then [modifier] filled to [fraction] of the width for what follows. */
    @JvmStatic
    fun spacerThenFillWidth(spacerModifier: Modifier, spacing: Float, composer: Composer, modifier: Modifier,
                            fraction: Float): Modifier =
        ComposeShortcuts.spacedModifier(spacerModifier, spacing, composer, modifier, fraction)

    /** The composite key hash step, then the per-pass reconcile of a new or reused layout node. */
    @JvmStatic
    fun <T> applyCompositeKeyHash(hash: Int, composer: Composer, setHash: T.(Int) -> Unit, initComposer: Composer,
                                  applyInit: T.() -> Unit) =
        ComposeShortcuts.setKeyHashAndInit(hash, composer, setHash, initComposer, applyInit)

    @JvmStatic
    fun <T> updateCompositeKeyHash(hash: Int, composer: Composer, setHash: T.(Int) -> Unit, initComposer: Composer,
                                   applyInit: T.() -> Unit) =
        ComposeShortcuts.setKeyHashAndInit(hash, composer, setHash, initComposer, applyInit)
}
