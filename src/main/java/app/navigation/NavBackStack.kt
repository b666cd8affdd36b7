/*
 * Wraps a snapshot-state list as a mutable, observable back stack; push appends to the top, and
 * serialization goes through PolymorphicDataSerializer.
 */
package app.navigation

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.StateObject
import kotlinx.serialization.Serializable

@Serializable(with = PolymorphicDataSerializer::class)
class NavBackStack<T : BackStackKey>(
    val backStack: SnapshotStateList<T>,
) : MutableList<T> by backStack, StateObject by backStack {

    fun push(item: T) {
        backStack.add(item)
    }
}
