/*
 * Saves a changed repetitive item locally, then re-syncs all repetitive items and publishes the
 * result.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem

suspend fun DatabaseViewModel.refreshRepetitiveItem(item: RepetitiveRegularItem) {
    localStorage.saveItemAddOrChange(item)
    when (val response = tallariaSync.repository.syncRepetitiveItems()) {
        is Response.Success<*> -> {
            // The item is re-read from the synced list by uid. If the list lacks it, the
            // single-item value stays as it was, but the loaded flag and full list are still
            // updated.
            val refreshed = response.data.firstOrNull { it.uid == item.uid }
            if (refreshed != null) {
                repetitiveItemLiveData.value = refreshed
            }
            isRepetitiveLoadedLiveData.value = true
            repetitiveItemsState.value = response.data
        }
        is Response.Error -> Unit
    }
}
