package runtime

import androidx.compose.runtime.Composer
import app.compose.ComposeNodeUpdater

/**
 * The node updates the inline layouts (Row, Column, Box, Layout) make on a new or reused
 * LayoutNode, under the names the hand-driven composables call them by; each does what Compose's
 * Updater does (see app.compose.ComposeNodeUpdater).
 */
object Updater {

    /** Updater.set: applies [value] through [setter] when inserting or when it changed. */
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) =
        ComposeNodeUpdater.set(setter, composer, value)

    /** The composite key hash step: stored and applied when inserting or when it differs. */
    @JvmStatic
    fun <T> updateKeyHash(composer: Composer, hash: Int, setter: T.(Int) -> Unit) =
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setter)

    @JvmStatic
    fun <T> setKeyHash(composer: Composer, hash: Int, setter: T.(Int) -> Unit) =
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setter)

    /** Updater.reconcile: runs [block] on the node at every composition. */
    @JvmStatic
    fun <T> updateNode(composer: Composer, block: T.() -> Unit) = ComposeNodeUpdater.reconcile(composer, block)

    @JvmStatic
    fun <T> initNode(composer: Composer, block: T.() -> Unit) = ComposeNodeUpdater.reconcile(composer, block)
}
