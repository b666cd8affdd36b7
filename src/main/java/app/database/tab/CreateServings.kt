/*
 * Asks the serving repository to create a custom serving for an item and publishes the outcome to
 * the view model's observable state. On success, the returned servings are copied into a snapshot
 * list, and a second list keeps only the entries whose referenceID matches the item's real object
 * ID. The full list goes to _favoriteItems and the filtered list to _allFavoriteItems, and the
 * progress bar is then hidden. The plain function at the end wraps the suspend extension as a
 * CoroutineScope block, so a caller can pass it to a coroutine launcher.
 */
package app.database.tab

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.fetchRealObjectID
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing

suspend fun DatabaseViewModel.CreateServings(item: RegularItem, sourceId: String, quantity: Double, unit: String) {
    println("createNewServingsssssss")
    val apiResponse = servingRepository.createServing(item, sourceId, quantity, unit)
    // On error only the progress bar is cleared; _lastSourceId is not updated.
    when (apiResponse) {
        is Response.Error -> {
                _progressBar.postValue(false)
        }
        is Response.Success<*> -> {
                val updatedData = SnapshotStateList<CustomServing>()
                // Success data must be a List of CustomServing for this cast to hold.
                updatedData.addAll(apiResponse.data as List<CustomServing>)
                _lastSourceId = sourceId

                // Keep only the servings that belong to this item
                val filteredItems = SnapshotStateList<CustomServing>()
                filteredItems.addAll(updatedData.filter { it.referenceID == item.fetchRealObjectID() })

                _favoriteItems.value = updatedData
                _allFavoriteItems.value = filteredItems
                // These go through postValue, so observers see them later on the main thread,
                // after the two list assignments above.
                _recentMealsAdapter.postValue(null)
                _progressBar.postValue(false)
                _isFavoritesVisible.postValue(true)
                _recentMealItemsRegular.postValue(true)
        }
    }
}

fun CreateServings(viewModel: DatabaseViewModel, item: RegularItem, sourceId: String, quantity: Double, unit: String): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.CreateServings(item, sourceId, quantity, unit) }
