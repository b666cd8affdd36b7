package app.runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.ComposeNodeUpdater

/**
 * The Updater steps of Compose's inline layouts as the hand-driven SheetRenderer calls them with
 * an explicit composer (set, the composite key hash, reconcile), plus mutableStateOf for its
 * remembered holders. Each forwards to the app's [ComposeNodeUpdater] / [RuntimeHelpers], which
 * spell out the Compose source.
 */
object Updaters {

    /** Updater.set: applies [value] through [setter] when inserting or when it changed. */
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) {
        ComposeNodeUpdater.set(setter, composer, value)
    }

    /** The composite key hash step: stored and applied on insertion or when it differs. */
    @JvmStatic
    fun <T> setHash(composer: Composer, hash: Int, setter: T.(Int) -> Unit) {
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setter)
    }

    /** Updater.reconcile: runs [block] on the node at every composition. */
    @JvmStatic
    fun <T> init(composer: Composer, block: T.() -> Unit) {
        ComposeNodeUpdater.reconcile(composer, block)
    }

    /** mutableStateOf(value) with the default structural equality policy. */
    @JvmStatic
    fun <T> mutableState(value: T): MutableState<T> = RuntimeHelpers.mutableStateOf(value)
}
