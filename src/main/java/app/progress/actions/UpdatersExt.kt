package app.progress.actions

import androidx.compose.runtime.Composer
import app.runtime.Updaters

/** The composite key hash step under the name SwipeDismissContent calls it by (Updaters.setHash). */
fun <T> Updaters.setKeyHash(composer: Composer, hash: Int, setter: T.(Int) -> Unit) = setHash(composer, hash, setter)

/** Updater.reconcile under the name SwipeDismissContent calls it by (Updaters.init): runs [block] on the node. */
fun <T> Updaters.runHook(composer: Composer, block: T.() -> Unit) = init(composer, block)
