/*
 * Loads every custom serving from the repository and publishes a fresh SnapshotStateList of them
 * in servingList.
 */
package app.database.tab

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing

 suspend fun DatabaseViewModel.loadAllItems() {
    val items = servingRepository.fetchCustomServings()
    val set = SnapshotStateList<CustomServing>()
    set.addAll(items)
    servingList.value = set
}
