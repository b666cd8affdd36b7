package runtime

import androidx.compose.runtime.Composer
import app.compose.ComposeNodeUpdater

/**
 * The node-update steps of Compose's inline layouts (Row, Column, Box) as the hand-driven
 * ScreenComposable calls them with an explicit composer. Each is the Updater step of the Compose
 * source and goes through the app's [ComposeNodeUpdater], which already spells them out.
 */
object ComposerOps {

    /** Updater.set: applies [value] through [setter] when inserting or when it changed. */
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) {
        ComposeNodeUpdater.set(setter, composer, value)
    }

    /** Updater.set(compositeKeyHash, SetCompositeKeyHash): written on insertion or when it differs. */
    @JvmStatic
    fun <T> setCompositeHash(composer: Composer, hash: Int, setter: T.(Int) -> Unit) {
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setter)
    }

    /**
     * Updater.reconcile(ApplyOnDeactivatedNodeAssertion) of the inline Layout: [block] runs on the
     * node at every composition.
     */
    @JvmStatic
    fun <T> applyHashUpdate(composer: Composer, block: T.() -> Unit) {
        ComposeNodeUpdater.reconcile(composer, block)
    }
}
