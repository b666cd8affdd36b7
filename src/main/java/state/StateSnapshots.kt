package state

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/**
 * Turns Compose state reads into a Flow, as the list-scroll continuations use it
 * (`StateSnapshots.observe { ... }`): Compose's snapshotFlow, which emits the block's result
 * once and again whenever a state it read changes.
 */
object StateSnapshots {

    @JvmStatic
    fun <T> observe(block: () -> T): Flow<T> = snapshotFlow(block)
}
