/*
 * Fetches search results for a query and always emits the raw response into the LiveData scope. On
 * success, the first element of the returned pair is appended to a copy of searchResultsList and
 * loading is cleared.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun DatabaseViewModel.FetchSearchResults(scope: LiveDataScope<Any?>, query: String) {

    val user = searchQuery.value ?: ""
    val response = searchUseCase.repository.fetchSearchResults(query, user)

    when(response) {
        is Response.Error -> {}
        is Response.Success<*> -> {
            val currentList = ArrayList(searchResultsList.value)
            response.data?.let { currentList.add(it.first) }
            searchResultsList.value = currentList
            isLoading.value = false
        }
    }
    scope.emit(response)
}
