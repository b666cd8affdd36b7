package utils

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

/**
 * List helpers under the name ReferralPayoutsLoader imports (utils.DataUtils.toStateList): the
 * loaded items turned into the Compose state list a screen observes.
 */
object DataUtils {

    /** A new SnapshotStateList with the elements of [list], in order (Compose's toMutableStateList). */
    @JvmStatic
    fun <T> toStateList(list: Collection<T>): SnapshotStateList<T> = list.toMutableStateList()
}
