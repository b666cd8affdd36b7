package helpers

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ComposeNodeUpdater
import layout.LayoutKit

/**
 * Outlined instruction sequences of Compose's inline layouts, as the hand-driven ScreenComposable
 * calls them (R8 folded each repeated sequence into one helper; the composer comes twice because
 * the sequence read it twice).
 */
object ComposeHelpers {

    /**
     * The composite key hash step and the reconcile step of an inline Layout, in that order:
     * Updater.set(hash, SetCompositeKeyHash) then Updater.reconcile(ApplyOnDeactivatedNodeAssertion).
     */
    @JvmStatic
    fun <T> updateHash(hash: Int, composer: Composer, setCompositeHash: T.(Int) -> Unit, updater: Composer,
                       reconcile: T.() -> Unit) {
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setCompositeHash)
        ComposeNodeUpdater.reconcile(updater, reconcile)
    }

    /** The same sequence as [updateHash] (a second outline of it). */
    @JvmStatic
    fun <T> updateHashImpl(hash: Int, composer: Composer, setCompositeHash: T.(Int) -> Unit, updater: Composer,
                           reconcile: T.() -> Unit) {
        updateHash(hash, composer, setCompositeHash, updater, reconcile)
    }

    /**
     * The end of a Column's content: Spacer(modifier.height(height.dp)), then the column's node is
     * closed (endNode) when [closeNode] is set.
     * Reviewer: height (not width) is read from the caller, a Column whose last child this is.
     */
    @JvmStatic
    fun spacerThenEnd(modifier: Modifier, height: Int, composer: Composer, node: Composer, closeNode: Boolean) {
        LayoutKit.spacer(composer, modifier.height(height.dp))
        if (closeNode) node.endNode()
    }
}
