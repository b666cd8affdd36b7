package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * The node updates Compose's inline layouts (Row, Column, Box, Layout) make on a new or reused
 * LayoutNode, for the hand-driven Java composables that spell them out (they were T0.t_2.K / A / G
 * in the minified code). Each one does what Updater does in the Compose source.
 */
object ComposeNodeUpdater {

    /** Updater.set: applies [value] through [setter] when inserting or when it changed. */
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) {
        Updater<T>(composer).set(value, setter)
    }

    /**
     * The composite key hash step of the inline layouts: stored and applied when inserting or
     * when the remembered hash differs.
     */
    @JvmStatic
    fun <T> setCompositeKeyHash(composer: Composer, hash: Int, setter: T.(Int) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != hash) {
            composer.updateRememberedValue(hash)
            composer.apply(hash, setter)
        }
    }

    /** Updater.reconcile: runs [block] on the node at every composition. */
    @JvmStatic
    fun <T> reconcile(composer: Composer, block: T.() -> Unit) {
        Updater<T>(composer).reconcile(block)
    }
}
