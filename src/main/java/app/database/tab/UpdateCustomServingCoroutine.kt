/*
 * Persists an edited custom serving, replaces the matching entry in servingList by documentID,
 * rebuilds filteredServings for the item's real object ID, and posts the cleared selection and the
 * loading and done states.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.fetchRealObjectID
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import androidx.compose.runtime.snapshots.SnapshotStateList

 suspend fun DatabaseViewModel.updateCustomServing(
    serving: CustomServing,
    item: RegularItem
) {
    val originalList = servingList.value
    val index = originalList.indexOfFirst { it.documentID == serving.documentID }
    println("======= index $index ========")
    servingRepository.updateCustomServing(serving)
    println("======= index $index ========")
    // When no entry has that documentID the repository is still updated, but no local state
    // changes and isDone is never posted.
    if(index != -1){
        (servingList.value as SnapshotStateList<CustomServing>)[index] = serving.copy()
        servingList.value = servingList.value
        val set = SnapshotStateList<CustomServing>()
        set.addAll(servingList.value.filter { it.referenceID == item.fetchRealObjectID() })
        filteredServings.value = set
        selectedServing.postValue(null)
        isLoading.postValue(false)
        isDone.postValue(true)
        lastServingName = serving.name
    }
}

/**
 * Wraps updateCustomServing as a CoroutineScope block that a caller can pass to a coroutine
 * builder such as launch.
 */
fun UpdateCustomServingCoroutine(viewModel: DatabaseViewModel, serving: CustomServing, item: RegularItem): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.updateCustomServing(serving, item) }
