/*
 * Loads the repository list, stores it in listToShow, then emits the same list into the LiveData
 * scope.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope

suspend fun DatabaseViewModel.fetchListFlow(scope: LiveDataScope<List<*>>) {
    val dataToShow = listUseCases.repository.getList()
    listToShow.value = dataToShow
    scope.emit(dataToShow)
}
